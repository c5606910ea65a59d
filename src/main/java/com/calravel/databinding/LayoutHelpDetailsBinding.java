/*
 * Binds the layout_help_details layout, exposing its root LinearLayout as both rootView and
 * moreTab, along with the ListView that has the listView id. Inflation goes through bind, so a
 * layout without that list throws a NullPointerException naming the id. A root of another type
 * throws ClassCastException.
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

public final class LayoutHelpDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout moreTab;

  private LayoutHelpDetailsBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout moreTab) {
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
  public static LayoutHelpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters. The addView call
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_help_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Only this one id is checked, so when the error path is taken the message always names this
      // id.
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      LinearLayout moreTab = (LinearLayout) rootView;

      return new LayoutHelpDetailsBinding((LinearLayout) rootView, listView, moreTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
