/*
 * Filters station layouts down to those that fit the current screen, and makes a segment's
 * relative thumbnail URL absolute against its layout's feed URL. Both helpers are static and keep
 * no state.
 */
package com.calravel.model;

import android.content.Context;
import android.util.Log;

import com.calravel.rbm.data.StationLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class StationLayouts {

    private static final String TAG = "StationLayouts";
    static final String PHONE = "phone";
    static final String TABLET = "tablet";

    private StationLayouts() {
    }

    /**
     * The layouts meant for every device or for this device's configuration: a tablet from 600dp up.
     */
    public static List<StationLayout> selectForConfiguration(List<StationLayout> layouts, Context context) {
        // The smallest width does not change on rotation, so a device always gets the same class:
        // 600dp gives TABLET and 411dp gives PHONE.
        String current = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? TABLET : PHONE;
        List<StationLayout> result = new ArrayList<>(layouts.size());
        for (StationLayout layout : layouts) {
            // A null configuration fits every device. Otherwise the match must be exact and
            // case-sensitive. The input order is kept.
            if (layout.getConfiguration() == null || current.equals(layout.getConfiguration())) {
                result.add(layout);
            }
        }
        return result;
    }

    /**
     * A segment's image URL, made absolute against the layout's feed when it is relative.
     */
    public static String resolveThumbnailUrl(StationLayout layout, String imageUrl) {
        if (imageUrl == null || layout.getFeedUrl() == null) {
            return imageUrl;
        }
        try {
            // The feed URL is the base: img/a.jpg against .../feeds/news.xml gives
            // .../feeds/img/a.jpg, while an absolute image URL keeps its own host.
            return new URL(new URL(layout.getFeedUrl()), imageUrl).toString();
        } catch (MalformedURLException e) {
            Log.w(TAG, "Can't resolve " + imageUrl, e);
            return imageUrl;
        }
    }
}
