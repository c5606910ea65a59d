/*
 * Binds item_menu_top_header, a LinearLayout root with one ImageView headerImageView. inflate
 * builds the views and passes the root to bind. bind looks up the image and pairs it with the
 * root. If the image is missing, it throws a NullPointerException with the view's resource name.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ItemMenuTopHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImageView;

  private ItemMenuTopHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerImageView) {
    this.rootView = rootView;
    this.headerImageView = headerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are left for the container that later
    // receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below performs the attach when the flag
    // is true.
    View root = inflater.inflate(R.layout.item_menu_top_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuTopHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so after a break id always equals R.id.headerImageView.
    missingId: {
      id = R.id.headerImageView;
      ImageView headerImageView = rootView.findViewById(id);
      if (headerImageView == null) {
        break missingId;
      }

      return new ItemMenuTopHeaderBinding((LinearLayout) rootView, headerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses getResourceName, which gives a package:type/entry string instead of the raw
    // int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
