/*
 * Pairs a playlist's final URL with the tracks parsed from it, and gives the URL to play.
 */
package com.calravel.player.util.playlist;

import java.util.List;

/**
 * The tracks found at a playlist URL; the URL is the final one after redirects.
 */
public class Tracklist {
    private final String url;
    private final List<TrackInfo> tracks;

    public Tracklist(String url, List<TrackInfo> tracks) {
        this.url = url;
        this.tracks = tracks;
    }

    public List<TrackInfo> getTracks() {
        return tracks;
    }

    /**
     * The first track's URL, or the playlist's own URL when it holds no track.
     */
    public String getFirstOrOriginUrl() {
        // With tracks [a, b] this gives a's URL as text; with an empty list it gives the playlist
        // URL itself.
        return tracks.isEmpty() ? url : tracks.get(0).getUrl().toString();
    }
}
