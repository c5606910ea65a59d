/*
 * Binds item_news_header, a LinearLayout root that holds two TextViews, arrowTextView and
 * rowTitle. inflate creates the tree and forwards it to bind. bind resolves both views in order
 * and returns them as public final fields, throwing a NullPointerException that names the first
 * one missing.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ItemNewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrowTextView;

  @NonNull
  public final TextView rowTitle;

  private ItemNewsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView arrowTextView,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.arrowTextView = arrowTextView;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not built during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, addView attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_news_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup. If arrowTextView is found and rowTitle is not,
    // id holds R.id.rowTitle when the break exits, and the message names it.
    missingId: {
      id = R.id.arrowTextView;
      TextView arrowTextView = rootView.findViewById(id);
      if (arrowTextView == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = rootView.findViewById(id);
      if (rowTitle == null) {
        break missingId;
      }

      // Reaching here means both lookups succeeded. A non-LinearLayout root throws on this cast.
      return new ItemNewsHeaderBinding((LinearLayout) rootView, arrowTextView, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
