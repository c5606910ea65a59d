/*
 * Binds item_news_row, a LinearLayout root whose six required children are: two TextViews
 * (newsSubTitle, newsTitle), two ImageViews (newsThumbnail, speakerIcon), a ProgressBar and a
 * nested RelativeLayout. inflate builds the tree and passes it to bind. bind looks up the six
 * children in a fixed order and exposes them as public final fields. The first one not found ends
 * binding with a NullPointerException naming it.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;

public final class ItemNewsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsSubTitle;

  @NonNull
  public final ImageView newsThumbnail;

  @NonNull
  public final ProgressBar newsThumbnailProgressBar;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final ImageView speakerIcon;

  private ItemNewsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView newsSubTitle,
      @NonNull ImageView newsThumbnail, @NonNull ProgressBar newsThumbnailProgressBar,
      @NonNull TextView newsTitle, @NonNull RelativeLayout relativeLayout1,
      @NonNull ImageView speakerIcon) {
    this.rootView = rootView;
    this.newsSubTitle = newsSubTitle;
    this.newsThumbnail = newsThumbnail;
    this.newsThumbnailProgressBar = newsThumbnailProgressBar;
    this.newsTitle = newsTitle;
    this.relativeLayout1 = relativeLayout1;
    this.speakerIcon = speakerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root gets no layout params from inflation; its eventual
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the addView call below and
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsRowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the constructor's parameters, and id is updated before each
    // one, so a break leaves id at the first missing view. For example, if newsSubTitle,
    // newsThumbnail and newsThumbnailProgressBar exist but newsTitle is absent, the message names
    // newsTitle, and relativeLayout1 and speakerIcon are never searched.
    missingId: {
      id = R.id.newsSubTitle;
      TextView newsSubTitle = rootView.findViewById(id);
      if (newsSubTitle == null) {
        break missingId;
      }

      id = R.id.newsThumbnail;
      ImageView newsThumbnail = rootView.findViewById(id);
      if (newsThumbnail == null) {
        break missingId;
      }

      id = R.id.newsThumbnailProgressBar;
      ProgressBar newsThumbnailProgressBar = rootView.findViewById(id);
      if (newsThumbnailProgressBar == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      // findViewById's generic return type lets this lookup yield a RelativeLayout directly; a
      // view of another class with this id would fail on the implicit cast.
      RelativeLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.speakerIcon;
      ImageView speakerIcon = rootView.findViewById(id);
      if (speakerIcon == null) {
        break missingId;
      }

      // All six children were found to reach this line; the root must be a LinearLayout for the
      // cast to succeed.
      return new ItemNewsRowBinding((LinearLayout) rootView, newsSubTitle, newsThumbnail,
          newsThumbnailProgressBar, newsTitle, relativeLayout1, speakerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
