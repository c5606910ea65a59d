/*
 * Binds the activity_preroll layout to typed fields, so callers reach its progress bar, skip
 * button, video container and web view without repeated lookups. Each inflate overload builds the
 * view tree and passes it to bind. bind finds every required child and returns a binding only if
 * all of them are present; otherwise it throws.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.view.UnderwritingWebView;

public final class ActivityPrerollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same FrameLayout as the private root, because bind passes the root for both
   * arguments; it exposes the root under a public field name.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton skip;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final UnderwritingWebView webView;

  private ActivityPrerollBinding(@NonNull FrameLayout rootView_,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout rootView,
      @NonNull ImageButton skip, @NonNull FrameLayout videoView,
      @NonNull UnderwritingWebView webView) {
    this.rootView_ = rootView_;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.skip = skip;
    this.videoView = videoView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPrerollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent only supplies layout params; the view is
   * added here when asked, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityPrerollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrerollBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break the thrown message names the first child
    // that was not found; e.g. a found progress bar but a missing skip button reports the skip
    // resource name.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs after the progress bar check, so a root that is not a FrameLayout fails with
      // ClassCastException only once that first lookup succeeds.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.skip;
      ImageButton skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.videoView;
      FrameLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.webView;
      UnderwritingWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrerollBinding(rootView_, progressBar, rootView_, skip,
          videoView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
