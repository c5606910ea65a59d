/*
 * Wraps the activity_video_player layout: a RelativeLayout root holding the video player view, its
 * ConstraintLayout holder, a cast mini controller, an icon, a details container and four text
 * views. inflate builds the tree and passes it to bind. bind resolves the nine children one at a
 * time and either returns a binding with all of them or throws a NullPointerException naming the
 * first ID it could not find. Callers keep the binding and read its fields instead of calling
 * findViewById again.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.player.remote.cast.view.RemoteCastMiniController;
import com.calravel.pra.player.view.VideoPlayerView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView covePassportIcon;

  @NonNull
  public final RemoteCastMiniController remotePlayerControl;

  @NonNull
  public final TextView videoCollection;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final LinearLayout videoDetails;

  @NonNull
  public final VideoPlayerView videoPlayerViewVideo;

  @NonNull
  public final TextView videoSubtitle;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final ConstraintLayout videoViewHolder;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView covePassportIcon, @NonNull RemoteCastMiniController remotePlayerControl,
      @NonNull TextView videoCollection, @NonNull TextView videoDescription,
      @NonNull LinearLayout videoDetails, @NonNull VideoPlayerView videoPlayerViewVideo,
      @NonNull TextView videoSubtitle, @NonNull TextView videoTitle,
      @NonNull ConstraintLayout videoViewHolder) {
    this.rootView = rootView;
    this.covePassportIcon = covePassportIcon;
    this.remotePlayerControl = remotePlayerControl;
    this.videoCollection = videoCollection;
    this.videoDescription = videoDescription;
    this.videoDetails = videoDetails;
    this.videoPlayerViewVideo = videoPlayerViewVideo;
    this.videoSubtitle = videoSubtitle;
    this.videoTitle = videoTitle;
    this.videoViewHolder = videoViewHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflater has no parent to turn the root's layout attributes into
   * layout params; the caller adds the root somewhere later.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, so the inflater returns the new
    // root rather than the parent, which bind needs; the manual addView then attaches it.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so the code after the labeled block can report which
    // required view caused the break.
    int id;
    missingId: {
      id = R.id.covePassportIcon;
      ImageView covePassportIcon = rootView.findViewById(id);
      if (covePassportIcon == null) {
        break missingId;
      }

      id = R.id.remote_player_control;
      RemoteCastMiniController remotePlayerControl = rootView.findViewById(id);
      if (remotePlayerControl == null) {
        break missingId;
      }

      id = R.id.videoCollection;
      TextView videoCollection = rootView.findViewById(id);
      if (videoCollection == null) {
        break missingId;
      }

      id = R.id.videoDescription;
      TextView videoDescription = rootView.findViewById(id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.videoDetails;
      LinearLayout videoDetails = rootView.findViewById(id);
      if (videoDetails == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this player view may sit inside
      // videoViewHolder or anywhere else below the root.
      id = R.id.videoPlayerView_video;
      VideoPlayerView videoPlayerViewVideo = rootView.findViewById(id);
      if (videoPlayerViewVideo == null) {
        break missingId;
      }

      id = R.id.videoSubtitle;
      TextView videoSubtitle = rootView.findViewById(id);
      if (videoSubtitle == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videoViewHolder;
      ConstraintLayout videoViewHolder = rootView.findViewById(id);
      if (videoViewHolder == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, covePassportIcon,
          remotePlayerControl, videoCollection, videoDescription, videoDetails,
          videoPlayerViewVideo, videoSubtitle, videoTitle, videoViewHolder);
    }
    // getResourceName turns the int ID into its full package, type and entry name, so a missing
    // title yields a message ending in id/videoTitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
