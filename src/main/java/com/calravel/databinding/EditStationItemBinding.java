/*
 * Binds the edit_station_item row, a LinearLayout holding a drag image, a station name text and an
 * icon image. inflate produces the row, and bind resolves the three children in order, so a
 * binding exists only when all of them are present. Otherwise a NullPointerException names the
 * first missing ID.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class EditStationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final TextView editStationName;

  @NonNull
  public final ImageView iconImageView;

  private EditStationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView drag,
      @NonNull TextView editStationName, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.drag = drag;
    this.editStationName = editStationName;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the row through addView after inflation, so parent must then be
   * non-null; false leaves the row detached for the caller to add.
   */
  @NonNull
  public static EditStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStationItemBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID; for a row with drag present but edit_station_name missing,
    // the thrown message names edit_station_name.
    int id;
    missingId: {
      id = R.id.drag;
      ImageView drag = rootView.findViewById(id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.edit_station_name;
      TextView editStationName = rootView.findViewById(id);
      if (editStationName == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, only after all three lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than a missing-ID error.
      return new EditStationItemBinding((LinearLayout) rootView, drag, editStationName,
          iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
