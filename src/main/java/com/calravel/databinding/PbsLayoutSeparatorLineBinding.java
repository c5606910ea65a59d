/*
 * Wraps the pbs__layout_separator_line layout, whose root is a plain View with no children bound
 * by id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PbsLayoutSeparatorLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PbsLayoutSeparatorLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned as View rather than a subclass because bind makes no assumption about the root's
    // concrete type.
    return rootView;
  }

  @NonNull
  public static PbsLayoutSeparatorLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsLayoutSeparatorLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pbs__layout_separator_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsLayoutSeparatorLineBinding bind(@NonNull View rootView) {
    // An explicit check, because @NonNull is only an annotation; without it a null would be stored
    // and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is done, so any View type is accepted as the root.
    return new PbsLayoutSeparatorLineBinding(rootView);
  }
}
