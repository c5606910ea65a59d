/*
 * Exposes the allegsw__view_login_page layout: a ConstraintLayout with a title, a description, two
 * image views, a frame layout and a linear layout. inflate builds the tree from that layout, and
 * bind checks that all six children exist before building the binding. The first missing child
 * ends the lookup with a NullPointerException naming it.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class AllegswViewLoginPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView learnMore;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView loginButton;

  @NonNull
  public final TextView title;

  private AllegswViewLoginPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull FrameLayout frameLayout,
      @NonNull ImageView learnMore, @NonNull LinearLayout linearLayout,
      @NonNull ImageView loginButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.frameLayout = frameLayout;
    this.learnMore = learnMore;
    this.linearLayout = linearLayout;
    this.loginButton = loginButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllegswViewLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done by addView afterwards, so the
   * method can return the new root to bind. A true attachToParent with a null parent throws from
   * addView.
   */
  @NonNull
  public static AllegswViewLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.allegsw__view_login_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllegswViewLoginPageBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and read only after a break, where it identifies the missing
    // view; on success its value is not used.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.learn_more;
      ImageView learnMore = rootView.findViewById(id);
      if (learnMore == null) {
        break missingId;
      }

      // The search covers the whole subtree, so linearLayout and frameLayout are matched by ID
      // wherever they are nested.
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      ImageView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root last means any missing child is reported before a wrong root type is; a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new AllegswViewLoginPageBinding((ConstraintLayout) rootView, description, frameLayout,
          learnMore, linearLayout, loginButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
