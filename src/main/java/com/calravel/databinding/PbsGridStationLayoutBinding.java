/*
 * Holds typed references to the ten named views of the pbs_grid_station_layout layout, all under a
 * RelativeLayout root, so callers can reach them without repeated lookups. Both inflate overloads
 * funnel into bind. bind checks each id in turn and either builds the binding or throws, naming
 * the first view it could not find. Every field is final and set once in the private constructor,
 * so a returned binding never has a null view.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.pra.pbs.passport.view.SimpleTextBar;

public final class PbsGridStationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateCaption;

  @NonNull
  public final LinearLayout datePanel;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final SimpleTextBar navigationBar;

  @NonNull
  public final LinearLayout programSheet;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stationLayouts;

  @NonNull
  public final LinearLayout timeSheet;

  private PbsGridStationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateCaption, @NonNull LinearLayout datePanel, @NonNull Button leftButton,
      @NonNull SimpleTextBar navigationBar, @NonNull LinearLayout programSheet,
      @NonNull ProgressBar progressBar, @NonNull Button rightButton, @NonNull ScrollView scrollView,
      @NonNull LinearLayout stationLayouts, @NonNull LinearLayout timeSheet) {
    this.rootView = rootView;
    this.dateCaption = dateCaption;
    this.datePanel = datePanel;
    this.leftButton = leftButton;
    this.navigationBar = navigationBar;
    this.programSheet = programSheet;
    this.progressBar = progressBar;
    this.rightButton = rightButton;
    this.scrollView = scrollView;
    this.stationLayouts = stationLayouts;
    this.timeSheet = timeSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsGridStationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without layout parameters from any container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsGridStationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters and the returned
    // view is the inflated root rather than parent. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pbs_grid_station_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsGridStationLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    // Lookups run in field order and the first miss leaves the block. For example, if date_caption
    // and date_panel are found but left_button is not, id holds R.id.left_button and the message
    // ends with that id's full resource name.
    missingId: {
      id = R.id.date_caption;
      TextView dateCaption = rootView.findViewById(id);
      if (dateCaption == null) {
        break missingId;
      }

      id = R.id.date_panel;
      LinearLayout datePanel = rootView.findViewById(id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      SimpleTextBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.program_sheet;
      LinearLayout programSheet = rootView.findViewById(id);
      if (programSheet == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.station_layouts;
      LinearLayout stationLayouts = rootView.findViewById(id);
      if (stationLayouts == null) {
        break missingId;
      }

      id = R.id.time_sheet;
      LinearLayout timeSheet = rootView.findViewById(id);
      if (timeSheet == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a RelativeLayout; any other root type
      // fails with ClassCastException.
      return new PbsGridStationLayoutBinding((RelativeLayout) rootView, dateCaption, datePanel,
          leftButton, navigationBar, programSheet, progressBar, rightButton, scrollView,
          stationLayouts, timeSheet);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
