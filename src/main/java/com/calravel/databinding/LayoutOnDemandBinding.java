/*
 * Wraps the view tree of the layout_on_demand layout. The root is a RelativeLayout holding a
 * PagedTabsView, a ListView with its LinearLayout container, a RecyclerView, a
 * CirclePageIndicator, a ProgressBar and two more LinearLayouts. Both inflate overloads build the
 * tree and pass it to bind. bind finds each child by id and either returns an instance whose final
 * fields hold those views, or throws a NullPointerException naming the first id it could not find.
 * Callers reach the views through the public fields and the whole tree through getRoot.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.component.CirclePageIndicator;
import com.calravel.component.PagedTabsView;

public final class LayoutOnDemandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagedTabsView indicator;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView newsGrid;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind takes it from the root
   * itself rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout onDemandTab;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sideIndex;

  @NonNull
  public final LinearLayout streamsIndicatorContainer;

  private LayoutOnDemandBinding(@NonNull RelativeLayout rootView, @NonNull PagedTabsView indicator,
      @NonNull ListView list, @NonNull LinearLayout listContainer, @NonNull RecyclerView newsGrid,
      @NonNull RelativeLayout onDemandTab, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout sideIndex,
      @NonNull LinearLayout streamsIndicatorContainer) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.list = list;
    this.listContainer = listContainer;
    this.newsGrid = newsGrid;
    this.onDemandTab = onDemandTab;
    this.pageIndicator = pageIndicator;
    this.progressBar = progressBar;
    this.sideIndex = sideIndex;
    this.streamsIndicatorContainer = streamsIndicatorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that fit that parent, while
    // attachToRoot false leaves the attaching to the explicit addView below. When attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_on_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnDemandBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id holding
    // the first missing view's id. For example, if R.id.list is absent, id stays R.id.list and the
    // exception names that entry. Lookups run in this fixed order, so only the first missing view
    // is ever reported.
    missingId: {
      id = R.id.indicator;
      PagedTabsView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.news_grid;
      RecyclerView newsGrid = rootView.findViewById(id);
      if (newsGrid == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a RelativeLayout fails here with
      // ClassCastException, after the four lookups above have succeeded.
      RelativeLayout onDemandTab = (RelativeLayout) rootView;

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

      id = R.id.sideIndex;
      LinearLayout sideIndex = rootView.findViewById(id);
      if (sideIndex == null) {
        break missingId;
      }

      id = R.id.streams_indicator_container;
      LinearLayout streamsIndicatorContainer = rootView.findViewById(id);
      if (streamsIndicatorContainer == null) {
        break missingId;
      }

      return new LayoutOnDemandBinding((RelativeLayout) rootView, indicator, list, listContainer,
          newsGrid, onDemandTab, pageIndicator, progressBar, sideIndex, streamsIndicatorContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
