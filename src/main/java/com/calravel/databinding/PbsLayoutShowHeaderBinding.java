/*
 * Binds the pbs__layout_show_header layout: a ConstraintLayout root with three image views, a
 * LinearLayout named info, and title and subtitle text views. Both inflate overloads end in bind.
 * bind resolves the six ids in field order and either returns a fully populated binding or throws,
 * naming the first absent id. Fields are final and never null once construction succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PbsLayoutShowHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ImageView passport;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private PbsLayoutShowHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout info, @NonNull ImageView overlay, @NonNull ImageView passport,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
    this.overlay = overlay;
    this.passport = passport;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsLayoutShowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the header is built detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsLayoutShowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the header root; when attachToParent is true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.pbs__layout_show_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsLayoutShowHeaderBinding bind(@NonNull View rootView) {
    // Updated before every lookup. If image, info and overlay are found but passport is not, the
    // thrown message names R.id.passport.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.overlay;
      ImageView overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.passport;
      ImageView passport = rootView.findViewById(id);
      if (passport == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else it throws ClassCastException.
      return new PbsLayoutShowHeaderBinding((ConstraintLayout) rootView, image, info, overlay,
          passport, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
