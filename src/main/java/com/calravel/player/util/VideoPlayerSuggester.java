/*
 * Picks the player for a video URI. Vimeo player pages and vimeo.com links get the Vimeo player,
 * which looks up the stream first; every other URI gets the direct video player.
 */
package com.calravel.player.util;

import com.calravel.player.SbtPlayer;
import com.calravel.player.local.SbtPlayerExoVideo;
import com.calravel.player.local.SbtPlayerVimeo;

public final class VideoPlayerSuggester {

    private VideoPlayerSuggester() {
    }

    /**
     * Vimeo pages need their stream looked up first; any other video URI plays directly.
     */
    public static SbtPlayer resolve(String uri) {
        // A null or unrecognised URI fails parseVideoId and so gets the direct player.
        return Vimeo.parseVideoId(uri) != null ? new SbtPlayerVimeo() : new SbtPlayerExoVideo();
    }
}
