/*
 * An immutable bundle of display details for a media item. The EMPTY instance stands for an item
 * with no details at all.
 */
package com.calravel.player;

import android.graphics.Point;
import android.net.Uri;

/**
 * What a player shows or sends about an item besides its URI; every field may be null.
 */
public class SbtMediaInfo {
    /**
     * EMPTY is a single shared instance whose fields are all null, usable wherever there are no
     * details.
     */
    public static final SbtMediaInfo EMPTY = new SbtMediaInfo();

    private final String title;
    private final String subtitle;
    private final Uri imageUri;
    private final Point imageSize;
    private final String description;
    private final long[] adGroupMarkers;

    /**
     * Same as EMPTY in content, but a new instance.
     */
    public SbtMediaInfo() {
        this(null, null, null, null, null, null);
    }

    /**
     * The values are stored as given, so the marker array is shared with the caller, not copied.
     */
    public SbtMediaInfo(String title, String subtitle, Uri imageUri, Point imageSize, String description, long[] adGroupMarkers) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUri = imageUri;
        this.imageSize = imageSize;
        this.description = description;
        this.adGroupMarkers = adGroupMarkers;
    }

    public String title() {
        return title;
    }

    public String subtitle() {
        return subtitle;
    }

    public Uri imageUri() {
        return imageUri;
    }

    public Point imageSize() {
        return imageSize;
    }

    public String description() {
        return description;
    }

    public long[] getAdGroupMarkers() {
        return adGroupMarkers;
    }
}
