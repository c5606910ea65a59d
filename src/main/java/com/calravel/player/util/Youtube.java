/*
 * Extracts an 11-character video id from YouTube links: youtu.be, or youtube.com and
 * youtube-nocookie.com with watch?v=, embed/, v/ or shorts/.
 */
package com.calravel.player.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Youtube {

    /**
     * The pattern is not anchored, so any text containing such a path matches. A "v=" that follows
     * other query parameters is also found, and the first match wins.
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([\\w-]{11})");

    private Youtube() {
    }

    /**
     * The 11-character video id of a youtu.be or youtube.com link, or null.
     */
    public static String findYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = VIDEO_ID.matcher(url);
        return m.find() ? m.group(1) : null;
    }
}
