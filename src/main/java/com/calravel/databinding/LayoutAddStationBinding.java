/*
 * Binds the layout_add_station layout, whose root LinearLayout also serves as the addStation view
 * and holds a TabPageIndicator, an indicator container, a ListView and a side index LinearLayout.
 * Both inflate overloads create the root detached and call bind. bind finds the four children by
 * id and fails with a NullPointerException that names the first missing id.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravel.R;
import com.calravel.component.TabPageIndicator;

public final class LayoutAddStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addStation;

  /**
   * The layout must declare a com.calravel.component.TabPageIndicator under this id. Any other view
   * type there fails the typed assignment in bind.
   */
  @NonNull
  public final TabPageIndicator indicator;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout sideIndex;

  private LayoutAddStationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addStation,
      @NonNull TabPageIndicator indicator, @NonNull LinearLayout indicatorContainer,
      @NonNull ListView list, @NonNull LinearLayout sideIndex) {
    this.rootView = rootView;
    this.addStation = addStation;
    this.indicator = indicator;
    this.indicatorContainer = indicatorContainer;
    this.list = list;
    this.sideIndex = sideIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddStationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This view is taken from the root without a lookup, so this line cannot trigger the
      // missing-id path. Every break below comes after id has been assigned for the lookup that
      // failed.
      LinearLayout addStation = (LinearLayout) rootView;

      id = R.id.indicator;
      TabPageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sideIndex;
      LinearLayout sideIndex = rootView.findViewById(id);
      if (sideIndex == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. rootView is cast again for the root field, so
      // rootView and addStation refer to the same view.
      return new LayoutAddStationBinding((LinearLayout) rootView, addStation, indicator,
          indicatorContainer, list, sideIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
