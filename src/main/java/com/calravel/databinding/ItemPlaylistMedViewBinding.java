/*
 * Binds item_playlist_med_view, a LinearLayout root with four TextViews (amazonTextView,
 * arkivTextView, itunesTextView, songTitleTextView) and an ImageView iconImageView. inflate
 * creates the tree and hands the root to bind. bind resolves all five in order and returns them as
 * public final fields, or throws naming the first that is missing.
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

public final class ItemPlaylistMedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amazonTextView;

  @NonNull
  public final TextView arkivTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView itunesTextView;

  @NonNull
  public final TextView songTitleTextView;

  private ItemPlaylistMedViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amazonTextView, @NonNull TextView arkivTextView,
      @NonNull ImageView iconImageView, @NonNull TextView itunesTextView,
      @NonNull TextView songTitleTextView) {
    this.rootView = rootView;
    this.amazonTextView = amazonTextView;
    this.arkivTextView = arkivTextView;
    this.iconImageView = iconImageView;
    this.itunesTextView = itunesTextView;
    this.songTitleTextView = songTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistMedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation does not resolve the root's layout params; the container it is
    // added to later provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistMedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added by addView when requested, so one path
    // covers both flag values and a null parent fails there.
    View root = inflater.inflate(R.layout.item_playlist_med_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistMedViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's id, so a break exits with the failing id. If
    // amazonTextView and arkivTextView are present but iconImageView is not, the exception names
    // iconImageView and the last two lookups are skipped.
    missingId: {
      id = R.id.amazonTextView;
      TextView amazonTextView = rootView.findViewById(id);
      if (amazonTextView == null) {
        break missingId;
      }

      id = R.id.arkivTextView;
      TextView arkivTextView = rootView.findViewById(id);
      if (arkivTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.itunesTextView;
      TextView itunesTextView = rootView.findViewById(id);
      if (itunesTextView == null) {
        break missingId;
      }

      id = R.id.songTitleTextView;
      TextView songTitleTextView = rootView.findViewById(id);
      if (songTitleTextView == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemPlaylistMedViewBinding((LinearLayout) rootView, amazonTextView, arkivTextView,
          iconImageView, itunesTextView, songTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a package:type/entry string, so the message names the view rather than
    // printing a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
