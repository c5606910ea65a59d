/*
 * Wraps a LinearLayout item containing a ScheduleAlarmView, a ShrinkingTextView and a TextView
 * under item_alarm, item_description and item_title. inflate builds the item from
 * pbs_grid_program_sheet_item and hands it to bind. bind collects the three children and returns a
 * holder, or throws a NullPointerException named after the first missing id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.pra.pbs.schedule.ShrinkingTextView;
import com.calravel.pra.pbs.schedule.alarm.ScheduleAlarmView;

public final class PbsGridProgramSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScheduleAlarmView itemAlarm;

  @NonNull
  public final ShrinkingTextView itemDescription;

  @NonNull
  public final TextView itemTitle;

  private PbsGridProgramSheetItemBinding(@NonNull LinearLayout rootView,
      @NonNull ScheduleAlarmView itemAlarm, @NonNull ShrinkingTextView itemDescription,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemAlarm = itemAlarm;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsGridProgramSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsGridProgramSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the item layout params that fit that parent. The item
    // is added only through addView, and only with a non-null parent.
    View root = inflater.inflate(R.layout.pbs_grid_program_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsGridProgramSheetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run alarm, description, title, and id always holds the one being searched, so a
      // break carries the missing id to the message.
      id = R.id.item_alarm;
      ScheduleAlarmView itemAlarm = rootView.findViewById(id);
      if (itemAlarm == null) {
        break missingId;
      }

      id = R.id.item_description;
      // The generic findViewById casts its result to the declared type. A view with this id but an
      // unrelated type throws ClassCastException rather than the missing-view exception.
      ShrinkingTextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new PbsGridProgramSheetItemBinding((LinearLayout) rootView, itemAlarm, itemDescription,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
