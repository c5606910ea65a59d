/*
 * Binds the layout_main_menu layout: its root LinearLayout, also exposed as moreTab, and an
 * ExpandableListView found by the listView id. bind performs that single lookup and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final LinearLayout moreTab;

  private LayoutMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView listView, @NonNull LinearLayout moreTab) {
    this.rootView = rootView;
    this.listView = listView;
    this.moreTab = moreTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.listView;
      // The typed assignment throws ClassCastException if the view under this id is a plain
      // ListView or any other view that is not an ExpandableListView.
      ExpandableListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      LinearLayout moreTab = (LinearLayout) rootView;

      return new LayoutMainMenuBinding((LinearLayout) rootView, listView, moreTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
