/*
 * Wraps a LinearLayout list item holding a TextView under the framework id text1 and a Button
 * under the app id undo. It follows the same path as the sibling bindings: build the tree, look up
 * both children, and throw a NullPointerException naming the first one not found.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ListItemUndoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final Button undo;

  private ListItemUndoBinding(@NonNull LinearLayout rootView, @NonNull TextView text1,
      @NonNull Button undo) {
    this.rootView = rootView;
    this.text1 = text1;
    this.undo = undo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUndoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching and is added to parent only if attachToParent is true.
    // A null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.list_item_undo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUndoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // text1 is looked up first, so if both children are absent only android:id/text1 is
      // reported.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.undo;
      Button undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      return new ListItemUndoBinding((LinearLayout) rootView, text1, undo);
    }
    // Reached only after a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
