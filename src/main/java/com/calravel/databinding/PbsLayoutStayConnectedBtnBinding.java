/*
 * Wraps the pbs__layout_stay_connected_btn layout, whose entire content is a single ImageButton
 * that serves as the root; no child ids are bound.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PbsLayoutStayConnectedBtnBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private PbsLayoutStayConnectedBtnBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    // Typed as ImageButton so callers can set its image or click listener without casting.
    return rootView;
  }

  @NonNull
  public static PbsLayoutStayConnectedBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsLayoutStayConnectedBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pbs__layout_stay_connected_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsLayoutStayConnectedBtnBinding bind(@NonNull View rootView) {
    // Null is rejected here because the @NonNull annotation alone does not stop a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not an ImageButton.
    return new PbsLayoutStayConnectedBtnBinding((ImageButton) rootView);
  }
}
