/*
 * Binds the layout_account_settings layout: after a detached inflate, bind looks up nine children
 * by id in a fixed order and keeps them, with the root, in public final fields. The root
 * LinearLayout is stored twice, as rootView and as moreTab, because moreTab is taken from the root
 * itself rather than found by id. The first id that is not found ends the lookup and is named in a
 * NullPointerException, so a binding never holds a null view.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class LayoutAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountSettingsPage;

  @NonNull
  public final ImageButton buttonLogoutTwitter;

  @NonNull
  public final Button changeFavouriteButton;

  @NonNull
  public final TextView defaultFavouriteStation;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView favoriteStation;

  @NonNull
  public final LinearLayout moreTab;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordLabel;

  private LayoutAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountSettingsPage, @NonNull ImageButton buttonLogoutTwitter,
      @NonNull Button changeFavouriteButton, @NonNull TextView defaultFavouriteStation,
      @NonNull EditText email, @NonNull TextView emailLabel, @NonNull TextView favoriteStation,
      @NonNull LinearLayout moreTab, @NonNull EditText password, @NonNull TextView passwordLabel) {
    this.rootView = rootView;
    this.accountSettingsPage = accountSettingsPage;
    this.buttonLogoutTwitter = buttonLogoutTwitter;
    this.changeFavouriteButton = changeFavouriteButton;
    this.defaultFavouriteStation = defaultFavouriteStation;
    this.email = email;
    this.emailLabel = emailLabel;
    this.favoriteStation = favoriteStation;
    this.moreTab = moreTab;
    this.password = password;
    this.passwordLabel = passwordLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent container; the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. The manual addView below is the only way the root gets attached, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed. For example, if email is absent, the four earlier lookups
    // succeed and the exception names the email resource.
    missingId: {
      id = R.id.accountSettingsPage;
      // findViewById also matches the root itself, so this id may sit on the root or on any
      // descendant. The typed assignment fails with ClassCastException if the view there is not a
      // LinearLayout.
      LinearLayout accountSettingsPage = rootView.findViewById(id);
      if (accountSettingsPage == null) {
        break missingId;
      }

      id = R.id.button_logout_twitter;
      ImageButton buttonLogoutTwitter = rootView.findViewById(id);
      if (buttonLogoutTwitter == null) {
        break missingId;
      }

      id = R.id.change_favourite_button;
      Button changeFavouriteButton = rootView.findViewById(id);
      if (changeFavouriteButton == null) {
        break missingId;
      }

      id = R.id.default_favourite_station;
      TextView defaultFavouriteStation = rootView.findViewById(id);
      if (defaultFavouriteStation == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.favorite_station;
      TextView favoriteStation = rootView.findViewById(id);
      if (favoriteStation == null) {
        break missingId;
      }

      // There is no lookup here because the root is the moreTab view, so this step cannot fail and
      // leaves id unchanged.
      LinearLayout moreTab = (LinearLayout) rootView;

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_label;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      // This line is reached only when every lookup above returned a view, so all constructor
      // arguments are non-null.
      return new LayoutAccountSettingsBinding((LinearLayout) rootView, accountSettingsPage,
          buttonLogoutTwitter, changeFavouriteButton, defaultFavouriteStation, email, emailLabel,
          favoriteStation, moreTab, password, passwordLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
