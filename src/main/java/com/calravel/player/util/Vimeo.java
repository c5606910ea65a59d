/*
 * Builds and parses Vimeo player URLs, and reads a video's player configuration as JSON over HTTP.
 * parseVideoId recognises a video. fetchConfig downloads the configuration from the player page
 * plus "/config", and fetchThumbnailUrl and fetchVideoUrl pick the widest thumbnail or the best
 * stream from it. baseUrl is shared mutable state: every URL built or matched uses its value at
 * call time. The fetch methods block on the network, so asyncFetchVideoUrl runs the stream lookup
 * on an IO thread and delivers the result on the main thread.
 */
package com.calravel.player.util;

import android.util.Log;

import com.annimon.stream.function.Consumer;
import com.calravel.commons.connection.http.Httpx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;

/**
 * Vimeo player URLs, and the player configuration of a video (its streams and thumbnails).
 */
public final class Vimeo {
    private static final String TAG = "Vimeo";

    /**
     * Player pages are {@code <baseUrl>/video/<id>}, their configuration is the page's
     * {@code /config}. Runs and tests point it at the local stub.
     */
    public static String baseUrl = "https://player.vimeo.com";

    private Vimeo() {
    }

    public static String makeVimeoPlayerUrl(String videoId) {
        return baseUrl + "/video/" + videoId;
    }

    public static boolean isVimeoPlayerUrl(String url) {
        // Only the configured player host counts here: a vimeo.com link that parseVideoId accepts
        // still gives false, because it lacks the baseUrl prefix.
        return url != null && url.startsWith(baseUrl + "/video/") && parseVideoId(url) != null;
    }

    /**
     * The id of a player page or a vimeo.com video URL, or null for any other URL.
     */
    public static String parseVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = Pattern.compile("^(?:" + Pattern.quote(baseUrl + "/video/")
                + "|https?://(?:www\\.|player\\.)?vimeo\\.com/(?:video/)?)(\\d+)").matcher(url);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The widest thumbnail of the video, or null when it has none.
     */
    public static String fetchThumbnailUrl(String videoId) throws IOException, JSONException {
        JSONObject thumbs = fetchConfig(videoId).getJSONObject("video").getJSONObject("thumbs");
        String best = null;
        int bestWidth = -1;
        for (Iterator<String> keys = thumbs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Keys are widths, except "base".
            if (key.matches("\\d+") && Integer.parseInt(key) > bestWidth) {
                bestWidth = Integer.parseInt(key);
                best = thumbs.getString(key);
            }
        }
        return best;
    }

    /**
     * Looks up the video's stream off the main thread and hands it to the callback on the main
     * thread: the highest progressive file, else the HLS stream, else null (also on any failure).
     */
    public static void asyncFetchVideoUrl(String videoId, Consumer<String> callback) {
        // The callback runs exactly once: with the URL, or with null when fetchVideoUrl returns
        // null (the Maybe completes empty) or throws.
        Maybe.fromCallable(() -> fetchVideoUrl(videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, e -> {
                    Log.w(TAG, "No stream for video " + videoId, e);
                    callback.accept(null);
                }, () -> callback.accept(null));
    }

    private static String fetchVideoUrl(String videoId) throws IOException, JSONException {
        JSONObject files = fetchConfig(videoId).getJSONObject("request").getJSONObject("files");
        JSONArray progressive = files.optJSONArray("progressive");
        String best = null;
        int bestHeight = -1;
        // A file without a height counts as 0, which still beats the start value of -1; on equal
        // heights the first file is kept. Heights 360, 720 and 540 give the 720 file.
        for (int i = 0; progressive != null && i < progressive.length(); i++) {
            JSONObject file = progressive.getJSONObject(i);
            if (file.optInt("height") > bestHeight) {
                bestHeight = file.optInt("height");
                best = file.getString("url");
            }
        }
        JSONObject hls = files.optJSONObject("hls");
        if (best == null && hls != null) {
            // The fallback is the URL under the CDN named by default_cdn; any missing key here
            // throws JSONException.
            best = hls.getJSONObject("cdns").getJSONObject(hls.getString("default_cdn")).getString("url");
        }
        return best;
    }

    private static JSONObject fetchConfig(String videoId) throws IOException, JSONException {
        // try-with-resources closes the response, and with it the body, on every path, including
        // the thrown error.
        try (Response response = Httpx.request(makeVimeoPlayerUrl(videoId) + "/config").execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for video " + videoId);
            }
            return new JSONObject(response.body().string());
        }
    }
}
