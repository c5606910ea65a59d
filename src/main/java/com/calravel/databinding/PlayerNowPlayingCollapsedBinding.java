/*
 * Binds the player__now_playing_collapsed layout into an existing parent rather than a root of its
 * own. inflate adds the layout's views straight into parent and then binds against parent. The two
 * TextViews are found by id under that parent, and a missing one raises a NullPointerException
 * naming its id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PlayerNowPlayingCollapsedBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent was given to inflate or bind, not a view
   * built from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nowPlayingTextView;

  @NonNull
  public final TextView onAirNowTextView;

  private PlayerNowPlayingCollapsedBinding(@NonNull View rootView,
      @NonNull TextView nowPlayingTextView, @NonNull TextView onAirNowTextView) {
    this.rootView = rootView;
    this.nowPlayingTextView = nowPlayingTextView;
    this.onAirNowTextView = onAirNowTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent {@link ViewGroup}.
   */
  @NonNull
  public static PlayerNowPlayingCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, since without a container there is nothing to add the views to or bind
    // against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the content to parent, so no separate addView is needed.
    inflater.inflate(R.layout.player__now_playing_collapsed, parent);
    return bind(parent);
  }

  /**
   * Bind an already-inflated view hierarchy into a new instance of this class.
   */
  @NonNull
  public static PlayerNowPlayingCollapsedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nowPlayingTextView;
      TextView nowPlayingTextView = rootView.findViewById(id);
      if (nowPlayingTextView == null) {
        break missingId;
      }

      id = R.id.onAirNowTextView;
      TextView onAirNowTextView = rootView.findViewById(id);
      if (onAirNowTextView == null) {
        break missingId;
      }

      return new PlayerNowPlayingCollapsedBinding(rootView, nowPlayingTextView, onAirNowTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
