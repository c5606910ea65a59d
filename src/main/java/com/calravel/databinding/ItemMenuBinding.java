/*
 * Binds the item_menu layout: a LinearLayout root containing two ImageViews, a nested LinearLayout
 * parentView and a TextView title. inflate builds the tree and forwards the root to bind. bind
 * resolves the four children in a fixed order and returns them as public final fields. A missing
 * child stops binding with a NullPointerException that names it.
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

/**
 * Binding for item_menu. It has the same ids and types as ItemMenuMoreBinding, but reads a
 * separate layout.
 */
public final class ItemMenuBinding implements ViewBinding {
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

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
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
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the inflater; the container it is later
    // added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below performs the attach when
    // requested, so a null parent with a true flag throws there.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Because each step assigns id before its lookup, leaving this labeled block through a break
    // keeps the id of the first view not found. For example, if iconImageView and nowPlayingButton
    // exist but parentView does not, the exception names parentView, and title is never searched.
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

      // Reaching this line means all four lookups succeeded. The root must be a LinearLayout or
      // the cast throws.
      return new ItemMenuBinding((LinearLayout) rootView, iconImageView, nowPlayingButton,
          parentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
