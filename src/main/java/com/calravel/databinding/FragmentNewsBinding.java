/*
 * View binding for the fragment_news layout. inflate creates the view tree; bind looks up each
 * required child by id and returns them all in one object whose fields are never null. Calls run
 * from inflate to bind to the private constructor, so a layout missing any of the ids fails inside
 * bind rather than later, when a field is first used.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.component.CirclePageIndicator;
import com.calravel.component.PagedTabsView;

/**
 * Binding for fragment_news: the station tabs, the news list, its progress bar and the connection
 * problem text.
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionProblemLayout;

  @NonNull
  public final PagedTabsView indicator;

  @NonNull
  public final ExpandableListView newsList;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentNewsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionProblemLayout, @NonNull PagedTabsView indicator,
      @NonNull ExpandableListView newsList, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.connectionProblemLayout = connectionProblemLayout;
    this.indicator = indicator;
    this.newsList = newsList;
    this.pageIndicator = pageIndicator;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent set to false and added to the parent afterwards, so the
    // root passed to bind is the layout's own root. With attachToParent true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When the labelled block is left early, it therefore holds the
    // first id that was not found. The ids are checked in this fixed order.
    int id;
    missingId: {
      id = R.id.connection_problem_layout;
      TextView connectionProblemLayout = rootView.findViewById(id);
      if (connectionProblemLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagedTabsView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.news_list;
      ExpandableListView newsList = rootView.findViewById(id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentNewsBinding((LinearLayout) rootView, connectionProblemLayout, indicator,
          newsList, pageIndicator, progressBar);
    }
    // Converts the id number to its resource name for the message, so a missing news list is
    // reported by a name ending in id/news_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
