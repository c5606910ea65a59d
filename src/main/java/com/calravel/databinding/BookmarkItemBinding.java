/*
 * Binds the bookmark_item row: a RelativeLayout root with an image view for the item button and
 * text views for the program and segment names. inflate creates the row, and bind looks up the
 * three children in order. It returns a binding only when every child exists; otherwise it throws
 * a NullPointerException naming the first absent ID.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class BookmarkItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemButton;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView segmentName;

  private BookmarkItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemButton,
      @NonNull TextView programName, @NonNull TextView segmentName) {
    this.rootView = rootView;
    this.itemButton = itemButton;
    this.programName = programName;
    this.segmentName = segmentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with a parent but attachToParent false lets the root take layout params from that
   * parent while leaving the add to the caller.
   */
  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkItemBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup returned null; for a row lacking only
    // segment_name, the message names segment_name.
    int id;
    missingId: {
      id = R.id.item_button;
      ImageView itemButton = rootView.findViewById(id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = rootView.findViewById(id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.segment_name;
      TextView segmentName = rootView.findViewById(id);
      if (segmentName == null) {
        break missingId;
      }

      return new BookmarkItemBinding((RelativeLayout) rootView, itemButton, programName,
          segmentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
