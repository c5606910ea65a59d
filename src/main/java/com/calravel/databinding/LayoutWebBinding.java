/*
 * Wraps the view tree of the layout_web layout: a RelativeLayout root with a PlayerControl, a
 * plain View, a ProgressBar and a WebView. inflate builds the tree and delegates to bind. bind
 * looks up each child by id in a fixed order and either returns an instance holding all of them or
 * throws a NullPointerException naming the first missing id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.component.PlayerControl;

public final class LayoutWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerControl player;

  @NonNull
  public final View playerMargin;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, since bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout webTab;

  @NonNull
  public final WebView webView;

  private LayoutWebBinding(@NonNull RelativeLayout rootView, @NonNull PlayerControl player,
      @NonNull View playerMargin, @NonNull ProgressBar progressBar, @NonNull RelativeLayout webTab,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.player = player;
    this.playerMargin = playerMargin;
    this.progressBar = progressBar;
    this.webTab = webTab;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to it, while
    // attachToRoot false defers attaching to the addView call. If attachToParent is true and
    // parent is null, that call fails with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still holds the id that came back
    // null. The message below resolves it to a name of the form package:id/webView.
    missingId: {
      id = R.id.player;
      PlayerControl player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_margin;
      View playerMargin = rootView.findViewById(id);
      if (playerMargin == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view exception.
      RelativeLayout webTab = (RelativeLayout) rootView;

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new LayoutWebBinding((RelativeLayout) rootView, player, playerMargin, progressBar,
          webTab, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
