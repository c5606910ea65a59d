/*
 * Wraps a LinearLayout list item holding a GripView and two TextViews found under the framework
 * ids text1 and text2. inflate creates the row, optionally adds it to a parent, and passes it to
 * bind. bind fails with a NullPointerException naming the first absent view.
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

import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.GripView;
import com.calravel.R;

public final class ListItemDragndrppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GripView grip;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ListItemDragndrppBinding(@NonNull LinearLayout rootView, @NonNull GripView grip,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.grip = grip;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDragndrppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDragndrppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the row is attached only by the
    // addView below. That happens only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_dragndrpp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDragndrppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so a break leaves the missing one in place for the message.
      id = R.id.grip;
      GripView grip = rootView.findViewById(id);
      if (grip == null) {
        break missingId;
      }

      // These ids come from android.R rather than the app's R, so a missing one is reported as
      // android:id/text1 or android:id/text2.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ListItemDragndrppBinding((LinearLayout) rootView, grip, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
