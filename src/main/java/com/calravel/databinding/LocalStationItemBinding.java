/*
 * Wraps a RelativeLayout row whose three TextViews sit under the ids add_station_distance,
 * add_station_name and add_station_tag. The inflate overloads build the row from
 * local_station_item and pass it to bind. bind returns a holder of all three views or throws a
 * NullPointerException naming the first absent id.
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

public final class LocalStationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addStationDistance;

  @NonNull
  public final TextView addStationName;

  @NonNull
  public final TextView addStationTag;

  private LocalStationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addStationDistance, @NonNull TextView addStationName,
      @NonNull TextView addStationTag) {
    this.rootView = rootView;
    this.addStationDistance = addStationDistance;
    this.addStationName = addStationName;
    this.addStationTag = addStationTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params for that parent. The
    // row joins parent only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.local_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order distance, name, tag, and each sets id first. So if name and tag were
    // both missing, the message would name only add_station_name.
    missingId: {
      id = R.id.add_station_distance;
      TextView addStationDistance = rootView.findViewById(id);
      if (addStationDistance == null) {
        break missingId;
      }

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

      // The RelativeLayout cast throws ClassCastException for any other root type, even though all
      // three children were found.
      return new LocalStationItemBinding((RelativeLayout) rootView, addStationDistance,
          addStationName, addStationTag);
    }
    // getResourceName converts the leftover id into its package:id/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
