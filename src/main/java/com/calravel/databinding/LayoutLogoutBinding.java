/*
 * Binds the layout_logout layout: a RelativeLayout root, also kept as logoutView, with four
 * children found by id: an email TextView, a Button and two further TextViews. bind checks the ids
 * in order and throws a NullPointerException naming the first one that is missing. As a result,
 * every field of a finished binding is a view from the inflated tree.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final RelativeLayout logoutView;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  private LayoutLogoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView emailTextView,
      @NonNull Button logoutButton, @NonNull RelativeLayout logoutView, @NonNull TextView txt3,
      @NonNull TextView txt4) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.logoutButton = logoutButton;
    this.logoutView = logoutView;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation only borrows the parent's layout parameters. Attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The error message uses the resource name of whichever id is current when a break fires, so
      // each assignment to id must come before its lookup.
      id = R.id.email_text_view;
      TextView emailTextView = rootView.findViewById(id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      // The root is reused rather than looked up. A root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      RelativeLayout logoutView = (RelativeLayout) rootView;

      id = R.id.txt3;
      TextView txt3 = rootView.findViewById(id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = rootView.findViewById(id);
      if (txt4 == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeeded; rootView and logoutView are
      // the same object.
      return new LayoutLogoutBinding((RelativeLayout) rootView, emailTextView, logoutButton,
          logoutView, txt3, txt4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
