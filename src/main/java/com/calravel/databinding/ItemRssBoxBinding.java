/*
 * Binds item_rss_box, a LinearLayout root containing seven required children: a category and a
 * title TextView, four ImageViews (overlay, play icon, stream icon, thumbnail) and a nested
 * RelativeLayout parentView. inflate builds the tree and forwards it to bind. bind resolves the
 * children in a fixed order and stores them in public final fields. The first child not found
 * produces a NullPointerException naming it.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ItemRssBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final ImageView streamIconImageView;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final TextView title;

  private ItemRssBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTextView,
      @NonNull ImageView overlayImageView, @NonNull RelativeLayout parentView,
      @NonNull ImageView playIconImageView, @NonNull ImageView streamIconImageView,
      @NonNull ImageView thumbImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.overlayImageView = overlayImageView;
    this.parentView = parentView;
    this.playIconImageView = playIconImageView;
    this.streamIconImageView = streamIconImageView;
    this.thumbImageView = thumbImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRssBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are not generated at inflation; the
    // container that later receives it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRssBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rss_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRssBoxBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the seven lookups, so whichever check breaks first leaves
    // its own id for the message. For example, with categoryTextView, overlayImageView and
    // parentView present but playIconImageView absent, the exception names playIconImageView and
    // the remaining three are not searched.
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = rootView.findViewById(id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.overlayImageView;
      ImageView overlayImageView = rootView.findViewById(id);
      if (overlayImageView == null) {
        break missingId;
      }

      id = R.id.parentView;
      // Here parentView is a RelativeLayout, found by the same id that other layouts use for a
      // LinearLayout; the type comes from this layout, so a view of another class would fail on
      // the implicit cast.
      RelativeLayout parentView = rootView.findViewById(id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.playIconImageView;
      ImageView playIconImageView = rootView.findViewById(id);
      if (playIconImageView == null) {
        break missingId;
      }

      id = R.id.streamIconImageView;
      ImageView streamIconImageView = rootView.findViewById(id);
      if (streamIconImageView == null) {
        break missingId;
      }

      id = R.id.thumbImageView;
      ImageView thumbImageView = rootView.findViewById(id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven children are found. The root is cast to LinearLayout and
      // throws if the layout's root is another type.
      return new ItemRssBoxBinding((LinearLayout) rootView, categoryTextView, overlayImageView,
          parentView, playIconImageView, streamIconImageView, thumbImageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
