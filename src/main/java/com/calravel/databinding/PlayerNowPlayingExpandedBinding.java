/*
 * Binds the player__now_playing_expanded layout into a caller-supplied parent, so the parent
 * itself becomes the binding's root. inflate adds the layout's content to parent and calls bind on
 * it. bind then finds the program pane, three TextViews and the Table named scheduleView, in that
 * order. A binding is returned only when all five are found; otherwise a NullPointerException
 * names the first missing id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.component.Table;

public final class PlayerNowPlayingExpandedBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or bind, which may also contain views other than this
   * layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout nowPlayingProgramPane;

  @NonNull
  public final TextView onDemandPlayingTextView;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView programPeriod;

  @NonNull
  public final Table scheduleView;

  private PlayerNowPlayingExpandedBinding(@NonNull View rootView,
      @NonNull LinearLayout nowPlayingProgramPane, @NonNull TextView onDemandPlayingTextView,
      @NonNull TextView programName, @NonNull TextView programPeriod, @NonNull Table scheduleView) {
    this.rootView = rootView;
    this.nowPlayingProgramPane = nowPlayingProgramPane;
    this.onDemandPlayingTextView = onDemandPlayingTextView;
    this.programName = programName;
    this.programPeriod = programPeriod;
    this.scheduleView = scheduleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent {@link ViewGroup}.
   */
  @NonNull
  public static PlayerNowPlayingExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because the annotation does not stop a null parent at run time, and both
    // the inflate and bind steps need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.player__now_playing_expanded, parent);
    // Binding against parent means each id lookup searches the whole parent, including views that
    // were there before this layout was added.
    return bind(parent);
  }

  /**
   * Bind an already-inflated view hierarchy into a new instance of this class.
   */
  @NonNull
  public static PlayerNowPlayingExpandedBinding bind(@NonNull View rootView) {
    // Tracks the id being checked. If programName is absent, id still holds R.id.programName when
    // the block is left.
    int id;
    missingId: {
      id = R.id.nowPlayingProgramPane;
      LinearLayout nowPlayingProgramPane = rootView.findViewById(id);
      if (nowPlayingProgramPane == null) {
        break missingId;
      }

      id = R.id.onDemandPlayingTextView;
      TextView onDemandPlayingTextView = rootView.findViewById(id);
      if (onDemandPlayingTextView == null) {
        break missingId;
      }

      id = R.id.programName;
      TextView programName = rootView.findViewById(id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.programPeriod;
      TextView programPeriod = rootView.findViewById(id);
      if (programPeriod == null) {
        break missingId;
      }

      id = R.id.scheduleView;
      Table scheduleView = rootView.findViewById(id);
      if (scheduleView == null) {
        break missingId;
      }

      return new PlayerNowPlayingExpandedBinding(rootView, nowPlayingProgramPane,
          onDemandPlayingTextView, programName, programPeriod, scheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
