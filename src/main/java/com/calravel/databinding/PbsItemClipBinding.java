/*
 * Binds the pbs__item_clip layout, a LinearLayout row with two image views, a menu ImageButton and
 * two text views, and exposes each one as a final field. Instances come only from inflate or bind.
 * bind looks up the five ids in the order image, menu, passport, text, text2 and throws on the
 * first one missing, so a returned binding always has every field set.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PbsItemClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final ImageView passport;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  private PbsItemClipBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageButton menu, @NonNull ImageView passport, @NonNull TextView text,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.image = image;
    this.menu = menu;
    this.passport = passport;
    this.text = text;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsItemClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsItemClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the row itself; adding it to parent is optional
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pbs__item_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsItemClipBinding bind(@NonNull View rootView) {
    // Tracks the last id tried. If passport is missing after image and menu were found, id still
    // equals R.id.passport when the block is left, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.passport;
      ImageView passport = rootView.findViewById(id);
      if (passport == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // All five views exist here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PbsItemClipBinding((LinearLayout) rootView, image, menu, passport, text, text2);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
