/*
 * Wraps the item_live_underwriting layout, whose root is itself an UnderwritingWebView. Because of
 * that the binding has no child fields, and getRoot returns the web view directly. Both inflate
 * overloads build the view tree and pass it to bind. bind only rejects null and casts.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.view.UnderwritingWebView;

public final class ItemLiveUnderwritingBinding implements ViewBinding {
  @NonNull
  private final UnderwritingWebView rootView;

  private ItemLiveUnderwritingBinding(@NonNull UnderwritingWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UnderwritingWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveUnderwritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveUnderwritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root's layout params can be built from it;
    // attaching is decided by the flag below. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_live_underwriting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveUnderwritingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an UnderwritingWebView makes this cast throw ClassCastException.
    return new ItemLiveUnderwritingBinding((UnderwritingWebView) rootView);
  }
}
