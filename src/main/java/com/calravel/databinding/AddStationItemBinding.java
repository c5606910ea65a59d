/*
 * Binds the add_station_item row, a RelativeLayout holding the station name and tag text views.
 * inflate creates the row, and bind checks both children, throwing a NullPointerException that
 * names whichever is missing first.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class AddStationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addStationName;

  @NonNull
  public final TextView addStationTag;

  private AddStationItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView addStationName,
      @NonNull TextView addStationTag) {
    this.rootView = rootView;
    this.addStationName = addStationName;
    this.addStationTag = addStationTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent false when the row will be attached elsewhere later; with true, parent
   * must not be null because addView is called on it.
   */
  @NonNull
  public static AddStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStationItemBinding bind(@NonNull View rootView) {
    // The name lookup runs before the tag lookup, so a row missing both reports the name ID.
    int id;
    missingId: {
      id = R.id.add_station_name;
      TextView addStationName = rootView.findViewById(id);
      if (addStationName == null) {
        break missingId;
      }

      id = R.id.add_station_tag;
      TextView addStationTag = rootView.findViewById(id);
      if (addStationTag == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new AddStationItemBinding((RelativeLayout) rootView, addStationName, addStationTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
