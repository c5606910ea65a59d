/*
 * Wraps the view tree of pbs__activity_show, whose root is a CoordinatorLayout. It holds a
 * CollapsingToolbarLayout with a Toolbar, several TextViews, a Button, FrameLayout, RelativeLayout
 * and LinearLayout containers, and five included sections. Four of those sections share the clip
 * grid layout and one uses the show header layout. bind hands each included root to
 * PbsLayoutClipGridBinding.bind or PbsLayoutShowHeaderBinding.bind and stores the resulting nested
 * binding instead of a raw view. All seventeen lookups run in one labeled block; the first null
 * ends the block, and the method throws a NullPointerException naming that id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calravel.R;

public final class PbsActivityShowBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding, not a view; its root is the view found under R.id.clips. The episodes,
   * showExtras and specials fields are separate instances of the same binding class over different
   * roots.
   */
  @NonNull
  public final PbsLayoutClipGridBinding clips;

  @NonNull
  public final TextView description;

  @NonNull
  public final PbsLayoutClipGridBinding episodes;

  @NonNull
  public final CollapsingToolbarLayout header;

  /**
   * Nested binding for the included header section, bound from the view found under
   * R.id.header_image_container.
   */
  @NonNull
  public final PbsLayoutShowHeaderBinding headerImageContainer;

  @NonNull
  public final Toolbar headerToolbar;

  @NonNull
  public final Button readMore;

  @NonNull
  public final FrameLayout seasonSelect;

  @NonNull
  public final TextView seasonTitle;

  @NonNull
  public final RelativeLayout seasonsControl;

  @NonNull
  public final LinearLayout show;

  @NonNull
  public final PbsLayoutClipGridBinding showExtras;

  @NonNull
  public final PbsLayoutClipGridBinding specials;

  @NonNull
  public final FrameLayout stayConnected;

  @NonNull
  public final LinearLayout stayConnectedLinks;

  @NonNull
  public final TextView stayConnectedTitle;

  @NonNull
  public final TextView title;

  private PbsActivityShowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PbsLayoutClipGridBinding clips, @NonNull TextView description,
      @NonNull PbsLayoutClipGridBinding episodes, @NonNull CollapsingToolbarLayout header,
      @NonNull PbsLayoutShowHeaderBinding headerImageContainer, @NonNull Toolbar headerToolbar,
      @NonNull Button readMore, @NonNull FrameLayout seasonSelect, @NonNull TextView seasonTitle,
      @NonNull RelativeLayout seasonsControl, @NonNull LinearLayout show,
      @NonNull PbsLayoutClipGridBinding showExtras, @NonNull PbsLayoutClipGridBinding specials,
      @NonNull FrameLayout stayConnected, @NonNull LinearLayout stayConnectedLinks,
      @NonNull TextView stayConnectedTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.clips = clips;
    this.description = description;
    this.episodes = episodes;
    this.header = header;
    this.headerImageContainer = headerImageContainer;
    this.headerToolbar = headerToolbar;
    this.readMore = readMore;
    this.seasonSelect = seasonSelect;
    this.seasonTitle = seasonTitle;
    this.seasonsControl = seasonsControl;
    this.show = show;
    this.showExtras = showExtras;
    this.specials = specials;
    this.stayConnected = stayConnected;
    this.stayConnectedLinks = stayConnectedLinks;
    this.stayConnectedTitle = stayConnectedTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbsActivityShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbsActivityShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pbs__activity_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbsActivityShowBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched, so after a break it names the view
    // that returned null. For example, a missing R.id.season_title leaves id equal to that value,
    // and the message ends in id/season_title.
    missingId: {
      id = R.id.clips;
      // Included sections are fetched as plain View and checked for null here. Only after that
      // check is the nested bind called, so it is never handed null.
      View clips = rootView.findViewById(id);
      if (clips == null) {
        break missingId;
      }
      // An exception thrown by the nested bind leaves this method at once, before any of the
      // lookups that follow run. It also bypasses the missing-id message at the end of this
      // method.
      PbsLayoutClipGridBinding binding_clips = PbsLayoutClipGridBinding.bind(clips);

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.episodes;
      View episodes = rootView.findViewById(id);
      if (episodes == null) {
        break missingId;
      }
      PbsLayoutClipGridBinding binding_episodes = PbsLayoutClipGridBinding.bind(episodes);

      id = R.id.header;
      CollapsingToolbarLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_image_container;
      View headerImageContainer = rootView.findViewById(id);
      if (headerImageContainer == null) {
        break missingId;
      }
      // The header section uses a different nested binding class from the four clip grid sections.
      PbsLayoutShowHeaderBinding binding_headerImageContainer =
          PbsLayoutShowHeaderBinding.bind(headerImageContainer);

      id = R.id.header_toolbar;
      Toolbar headerToolbar = rootView.findViewById(id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.read_more;
      Button readMore = rootView.findViewById(id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.season_select;
      FrameLayout seasonSelect = rootView.findViewById(id);
      if (seasonSelect == null) {
        break missingId;
      }

      id = R.id.season_title;
      TextView seasonTitle = rootView.findViewById(id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.seasons_control;
      RelativeLayout seasonsControl = rootView.findViewById(id);
      if (seasonsControl == null) {
        break missingId;
      }

      id = R.id.show;
      LinearLayout show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = R.id.show_extras;
      View showExtras = rootView.findViewById(id);
      if (showExtras == null) {
        break missingId;
      }
      PbsLayoutClipGridBinding binding_showExtras = PbsLayoutClipGridBinding.bind(showExtras);

      id = R.id.specials;
      View specials = rootView.findViewById(id);
      if (specials == null) {
        break missingId;
      }
      PbsLayoutClipGridBinding binding_specials = PbsLayoutClipGridBinding.bind(specials);

      id = R.id.stay_connected;
      FrameLayout stayConnected = rootView.findViewById(id);
      if (stayConnected == null) {
        break missingId;
      }

      id = R.id.stay_connected_links;
      LinearLayout stayConnectedLinks = rootView.findViewById(id);
      if (stayConnectedLinks == null) {
        break missingId;
      }

      id = R.id.stay_connected_title;
      TextView stayConnectedTitle = rootView.findViewById(id);
      if (stayConnectedTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every lookup and nested bind has
      // succeeded. A root of another type therefore throws ClassCastException at this point.
      return new PbsActivityShowBinding((CoordinatorLayout) rootView, binding_clips, description,
          binding_episodes, header, binding_headerImageContainer, headerToolbar, readMore,
          seasonSelect, seasonTitle, seasonsControl, show, binding_showExtras, binding_specials,
          stayConnected, stayConnectedLinks, stayConnectedTitle, title);
    }
    // Runs only when a lookup broke out of the block. getResourceName gives the package:id/entry
    // form of the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
