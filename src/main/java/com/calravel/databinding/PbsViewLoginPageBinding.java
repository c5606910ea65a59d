/*
 * Binds the pbs__view_login_page layout: a LinearLayout root with an ImageView named learnMore and
 * a Button named loginWithPbs. inflate creates the view and passes it to bind. bind looks up
 * learn_more, then login_with_pbs, and throws a NullPointerException naming the first one missing.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class PbsViewLoginPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView learnMore;

  @NonNull
  public final Button loginWithPbs;

  private PbsViewLoginPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView learnMore,
      @NonNull Button loginWithPbs) {
    this.rootView = rootView;
    this.learnMore = learnMore;
    this.loginWithPbs = loginWithPbs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsViewLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsViewLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters. The root is added to it afterwards only
    // if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pbs__view_login_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsViewLoginPageBinding bind(@NonNull View rootView) {
    // Keeps the id being checked so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.learn_more;
      ImageView learnMore = rootView.findViewById(id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.login_with_pbs;
      Button loginWithPbs = rootView.findViewById(id);
      if (loginWithPbs == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new PbsViewLoginPageBinding((LinearLayout) rootView, learnMore, loginWithPbs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
