/*
 * Gives typed access to the eight required children of the activity_tv_program layout, which has a
 * RelativeLayout root: ad and reminder containers, two images, the alarm view and three text
 * views. The inflate methods create the tree and delegate to bind. bind searches the tree in a
 * fixed order, stops at the first absent ID and throws a NullPointerException naming it, so a
 * returned binding never holds a null field.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.pra.pbs.schedule.alarm.ScheduleAlarmView;

public final class ActivityTvProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ads;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ScheduleAlarmView itemAlarm;

  @NonNull
  public final TextView programName;

  @NonNull
  public final LinearLayout reminder;

  @NonNull
  public final ImageView schedule;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ActivityTvProgramBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ads,
      @NonNull ImageView image, @NonNull ScheduleAlarmView itemAlarm,
      @NonNull TextView programName, @NonNull LinearLayout reminder, @NonNull ImageView schedule,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.ads = ads;
    this.image = image;
    this.itemAlarm = itemAlarm;
    this.programName = programName;
    this.reminder = reminder;
    this.schedule = schedule;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given without attaching, the inflater uses it only to produce the root's
   * layout params; when attachToParent is true the view is added after inflation, so parent must
   * then be non-null.
   */
  @NonNull
  public static ActivityTvProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tv_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvProgramBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; every break leaves it on the failing lookup, which is what the
    // error message after the block reports.
    int id;
    missingId: {
      // Lookups run in this order, so if both ads and title were absent, only ads would be
      // reported.
      id = R.id.ads;
      LinearLayout ads = rootView.findViewById(id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_alarm;
      ScheduleAlarmView itemAlarm = rootView.findViewById(id);
      if (itemAlarm == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = rootView.findViewById(id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.reminder;
      LinearLayout reminder = rootView.findViewById(id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.schedule;
      ImageView schedule = rootView.findViewById(id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found; a root of another type
      // throws ClassCastException here instead of the missing-ID error.
      return new ActivityTvProgramBinding((RelativeLayout) rootView, ads, image, itemAlarm,
          programName, reminder, schedule, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
