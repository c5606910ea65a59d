/*
 * Binds the layout_help layout: a root LinearLayout, also exposed as moreTab, that holds a
 * ListView found by the help_list id. bind does one lookup, so the only id it can report missing
 * is the list's. A root of the wrong type fails at the cast instead.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView helpList;

  @NonNull
  public final LinearLayout moreTab;

  private LayoutHelpBinding(@NonNull LinearLayout rootView, @NonNull ListView helpList,
      @NonNull LinearLayout moreTab) {
    this.rootView = rootView;
    this.helpList = helpList;
    this.moreTab = moreTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root carries no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.help_list;
      ListView helpList = rootView.findViewById(id);
      if (helpList == null) {
        break missingId;
      }

      // The root itself is the moreTab view, so no lookup is needed. The same object is stored
      // again as rootView in the constructor call below.
      LinearLayout moreTab = (LinearLayout) rootView;

      return new LayoutHelpBinding((LinearLayout) rootView, helpList, moreTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
