/*
 * Binds item_main_menu2, a RelativeLayout root that holds an ImageView item_button and a TextView
 * item_name. inflate builds the views and passes the root to bind. bind finds both children and
 * stores them in public final fields, so callers never repeat findViewById.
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

public final class ItemMainMenu2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemButton;

  @NonNull
  public final TextView itemName;

  private ItemMainMenu2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView itemButton,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemButton = itemButton;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params against, so
    // they are left to whatever container the caller later adds the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so the same path serves both values
    // of attachToParent.
    View root = inflater.inflate(R.layout.item_main_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenu2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out of this labeled block
    // leaves id naming the first missing view. For example, if item_button is found but item_name
    // is not, id is R.id.item_name and the message reports that name.
    missingId: {
      id = R.id.item_button;
      ImageView itemButton = rootView.findViewById(id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      return new ItemMainMenu2Binding((RelativeLayout) rootView, itemButton, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns a package:type/entry string, so the exception text ends in a
    // readable id rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
