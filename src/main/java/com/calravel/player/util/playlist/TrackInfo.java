/*
 * Immutable description of one playlist track: its title, its URL and its length, with -1 standing
 * for an unknown length. Tracklist holds a list of these.
 */
package com.calravel.player.util.playlist;

import java.net.URL;

public class TrackInfo {
    private final String title;
    private final URL url;
    private final long length;

    /**
     * @param length in milliseconds, -1 when unknown
     */
    public TrackInfo(String title, URL url, long length) {
        this.title = title;
        this.url = url;
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public URL getUrl() {
        return url;
    }

    public long getLength() {
        return length;
    }
}
