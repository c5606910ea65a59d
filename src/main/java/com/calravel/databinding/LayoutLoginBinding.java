/*
 * Binds the layout_login layout: a RelativeLayout root, also kept as loginView, that holds six
 * children found by id: three TextViews, a Button and two EditTexts. Both inflate overloads feed
 * bind, which checks the ids in a fixed order and stops at the first one that is absent, naming it
 * in a NullPointerException. A completed binding therefore holds no null views.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loginAdditionalText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final RelativeLayout loginView;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  private LayoutLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loginAdditionalText, @NonNull Button loginButton,
      @NonNull EditText loginName, @NonNull RelativeLayout loginView, @NonNull EditText password,
      @NonNull TextView txt1, @NonNull TextView txt2) {
    this.rootView = rootView;
    this.loginAdditionalText = loginAdditionalText;
    this.loginButton = loginButton;
    this.loginName = loginName;
    this.loginView = loginView;
    this.password = password;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does no attaching; the caller places getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout parameters here. The addView below is the single
    // attach step, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // For example, if txt1 is absent, the first four lookups pass, id is left as R.id.txt1 when
    // the break fires, and the message carries that id's resource name.
    missingId: {
      id = R.id.login_additional_text;
      TextView loginAdditionalText = rootView.findViewById(id);
      if (loginAdditionalText == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_name;
      EditText loginName = rootView.findViewById(id);
      if (loginName == null) {
        break missingId;
      }

      // There is no lookup because the root is the loginView, so this step cannot take the error
      // path and leaves id as it was.
      RelativeLayout loginView = (RelativeLayout) rootView;

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      return new LayoutLoginBinding((RelativeLayout) rootView, loginAdditionalText, loginButton,
          loginName, loginView, password, txt1, txt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
