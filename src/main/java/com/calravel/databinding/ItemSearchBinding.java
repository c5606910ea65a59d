/*
 * Binds the item_search layout: it either inflates the layout or takes a root that is already
 * inflated, finds the image view and the two text views by id, and keeps them in final fields next
 * to the root LinearLayout. Both inflate overloads end in bind, so every instance passes through
 * the same checked lookups. A missing child stops construction with a NullPointerException instead
 * of leaving a null field.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewSearchItem;

  @NonNull
  public final TextView segmentDescription;

  @NonNull
  public final TextView segmentTitle;

  private ItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewSearchItem, @NonNull TextView segmentDescription,
      @NonNull TextView segmentTitle) {
    this.rootView = rootView;
    this.imageViewSearchItem = imageViewSearchItem;
    this.segmentDescription = segmentDescription;
    this.segmentTitle = segmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are built for it. Attaching
    // is always left to the next step, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.imageView_searchItem;
      ImageView imageViewSearchItem = rootView.findViewById(id);
      if (imageViewSearchItem == null) {
        break missingId;
      }

      id = R.id.segment_description;
      TextView segmentDescription = rootView.findViewById(id);
      if (segmentDescription == null) {
        break missingId;
      }

      id = R.id.segment_title;
      TextView segmentTitle = rootView.findViewById(id);
      if (segmentTitle == null) {
        break missingId;
      }

      return new ItemSearchBinding((LinearLayout) rootView, imageViewSearchItem,
          segmentDescription, segmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
