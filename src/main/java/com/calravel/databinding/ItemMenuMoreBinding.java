/*
 * Binds item_menu_more, a LinearLayout root with iconImageView, nowPlayingButton, a nested
 * LinearLayout parentView and a title TextView. inflate produces the tree and calls bind. bind
 * looks the children up in that order and returns them as public final fields, or throws a
 * NullPointerException naming the first absent one.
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

public final class ItemMenuMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView nowPlayingButton;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView title;

  private ItemMenuMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull ImageView nowPlayingButton, @NonNull LinearLayout parentView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.nowPlayingButton = nowPlayingButton;
    this.parentView = parentView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved at inflation; the caller's
    // container provides them when the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.item_menu_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break carries the missing id out of the block. If only
    // title is absent, the first three lookups pass and the message names title.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.nowPlayingButton;
      ImageView nowPlayingButton = rootView.findViewById(id);
      if (nowPlayingButton == null) {
        break missingId;
      }

      id = R.id.parentView;
      LinearLayout parentView = rootView.findViewById(id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here.
      return new ItemMenuMoreBinding((LinearLayout) rootView, iconImageView, nowPlayingButton,
          parentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
