/*
 * Binds the layout_bookmarks layout, whose root must be a RelativeLayout. The root is kept both as
 * rootView and as bookmarksTab, and bind looks up the bookmarks ListView and the ProgressBar by
 * id. Inflation always starts detached and goes through bind, so a missing child shows up as a
 * NullPointerException naming the first missing id, checked in the order list, then progress bar.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutBookmarksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView bookmarksList;

  @NonNull
  public final RelativeLayout bookmarksTab;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutBookmarksBinding(@NonNull RelativeLayout rootView, @NonNull ListView bookmarksList,
      @NonNull RelativeLayout bookmarksTab, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bookmarksList = bookmarksList;
    this.bookmarksTab = bookmarksTab;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for that parent
    // without attaching it. addView below does the attaching, so a null parent with attachToParent
    // true throws.
    View root = inflater.inflate(R.layout.layout_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookmarksBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bookmarks_list;
      ListView bookmarksList = rootView.findViewById(id);
      if (bookmarksList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException, not on the missing-id path.
      RelativeLayout bookmarksTab = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutBookmarksBinding((RelativeLayout) rootView, bookmarksList, bookmarksTab,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
