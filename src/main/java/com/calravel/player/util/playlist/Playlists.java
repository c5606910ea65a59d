/*
 * Resolves a playlist URL into a list of playable tracks. The URL is fetched over HTTP, and the
 * final URL after redirects picks the format by its ending. M3U bodies are read line by line and
 * each URL entry is fetched and resolved in turn; PLS bodies are read into numbered items; M3U8
 * and any other URL become a single track titled Unknown with no length. A set of visited URLs,
 * shared down the recursion, stops an M3U chain from fetching the same address twice. The Rx entry
 * point wraps this in a Single that retries on failure.
 */
package com.calravel.player.util.playlist;

import android.util.Log;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.calravel.commons.connection.http.Httpx;
import com.calravel.commons.lang.LangUtils;

import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.WillClose;

import okhttp3.Response;

public class Playlists {

    static final String TAG = "Playlists";
    /**
     * Number of extra subscriptions after a failure, so up to four attempts in all.
     */
    public static final int RETRY_TIMES = 3;
    /**
     * Any line not starting with '#' is an entry; empty lines don't match because the class needs
     * one character.
     */
    private static final Pattern M3U_FILEPATH_PATTERN = Pattern.compile("^[^#].*");

    public static Single<Tracklist> tracks(String url) {
        // Each retry runs the whole fetch again, starting from a new, empty visited set.
        return Single.fromCallable(() -> getTracksFromPlaylist(url))
                .doOnSubscribe((d) -> Log.d(TAG, "Get track(s)"))
                .doOnError(e -> Log.e(TAG, "Can't get track(s)", e))
                .retry(RETRY_TIMES);
    }

    public static Tracklist getTracksFromPlaylist(final String url)
            throws IOException, URISyntaxException, MalformedURLException {
        return getTracksFromPlaylist(url, new HashSet<>());
    }

    private static Tracklist getTracksFromPlaylist(final String url, final Set<String> visited)
            throws IOException, URISyntaxException, MalformedURLException {

        // Both the requested URL and the final URL are marked visited, so a nested entry that
        // points at either one is skipped.
        visited.add(url);
        try {
            try (Response response = Httpx.request(url).execute()) {

                Log.d(TAG, "#getTracksFromPlaylist. START");

                final String responseUrl = response.request().url().toString();
                visited.add(responseUrl);
                // The format comes from the final URL, so a redirect to a .pls address is parsed
                // as PLS.
                final MediaType mediaType = MediaType.inferFrom(responseUrl);

                List<TrackInfo> list = new ArrayList<>();
                if (mediaType == MediaType.M3U) {
                    // The shared set is passed down so nested entries see every address visited so
                    // far in this resolution.
                    list.addAll(parseM3uPlaylist(response.body().byteStream(), visited));
                } else if (mediaType == MediaType.PLS) {
                    list.addAll(parsePlsPlaylist(response.body().byteStream()));
                } else if (mediaType == MediaType.M3U8
                        || mediaType == MediaType.STREAM) {
                    // No body is read for these; the URL itself becomes the one track.
                    list.addAll(createUnknownTrack(responseUrl));
                }

                return new Tracklist(responseUrl, list);
            }
        } finally {
            Log.d(TAG, "#getTracksFromPlaylist. STOP");
        }
    }

    private static List<TrackInfo> createUnknownTrack(String url)
            throws MalformedURLException {
        // A length of -1 marks an unknown duration, as it does for PLS entries.
        return Collections.singletonList(new TrackInfo(
                "Unknown",
                new URL(url),
                -1L
        ));
    }

    public static List<TrackInfo> parseM3uPlaylist(@WillClose InputStream in)
            throws IOException, URISyntaxException, MalformedURLException {
        return parseM3uPlaylist(in, new HashSet<>());
    }

    private static List<TrackInfo> parseM3uPlaylist(@WillClose InputStream in, Set<String> visited)
            throws IOException, URISyntaxException, MalformedURLException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String line;
        List<TrackInfo> list = new ArrayList<>();
        try {
            do {
                line = bufferedReader.readLine();
                if (line != null) {
                    // Each valid, unvisited entry is fetched and resolved in turn, so it may be a
                    // nested playlist or a stream; a stream comes back as one Unknown track.
                    // Entries that aren't full URLs, such as relative paths, are dropped.
                    if (M3U_FILEPATH_PATTERN.matcher(line).matches()) {
                        Log.d(TAG, "Track: " + line);
                        final String trackUrl = line.trim();
                        if (URLUtil.isValidUrl(line) && !visited.contains(trackUrl)) {
                            list.addAll(Playlists.getTracksFromPlaylist(trackUrl, visited).getTracks());
                        }
                    }
                }
            } while (line != null);
        } finally {
            // Closing the reader also closes the stream, as the @WillClose parameter promises
            // callers.
            bufferedReader.close();
        }
        return list;
    }

    public static List<TrackInfo> parsePlsPlaylist(@WillClose InputStream in) throws IOException {
        return PlsPlaylistParser.parse(in).toTrackInfoList();
    }

    private enum MediaType {
        M3U, M3U8, PLS, STREAM;

        static MediaType inferFrom(String url) {
            url = dropParameters(url).toLowerCase();
            if (url.endsWith("m3u")) {
                return M3U;
            } else if (url.endsWith("m3u8")) {
                return M3U8;
            } else if (url.endsWith("pls")) {
                return PLS;
            } else {
                return STREAM;
            }
        }

        private static String dropParameters(String url) {
            final int pos = url.indexOf('?');
            // A positive index is required, so a string that starts with '?' is kept whole.
            return (pos > 0) ? url.substring(0, pos) : url;
        }
    }

    private static class PlsPlaylistParser {
        static PlsPlaylist parse(@WillClose InputStream in) throws IOException {

            final BufferedReader br = new BufferedReader(new InputStreamReader(in));
            // Match for patterns such as:
            //    File0=[the url]
            //    Title1=[Title]
            //    Length2=[Seconds]     (or "-1" if there is no length)
            // Groups: 0 = full, 1 = key, 2 = number 3= value
            String line;
            // NumberOfEntries lines match but fall through the switch below, so they have no
            // effect; find() lets the key appear anywhere in the line.
            Pattern pattern = Pattern.compile("(File|Title|Length|NumberOfEntries)(\\d*)\\s*=\\s*(.*)");
            Matcher m;
            Integer num;
            String key, value;

            PlsPlaylist playlist = new PlsPlaylist();

            try {
                while ((line = br.readLine()) != null) {
                    m = pattern.matcher(line.trim());

                    if (m.find()) {
                        key = m.group(1);
                        // For "Length2 = 180" the groups give key Length, number 2 and value
                        // "180".
                        num = LangUtils.parseIntegerQuietly(m.group(2));
                        value = LangUtils.check(m.group(3), "");

                        switch (key) {
                            case "File":
                                playlist.file(num, value);
                                break;

                            case "Title":
                                playlist.title(num, value);
                                break;

                            case "Length":
                                // The length is in seconds here; toTrackInfo turns it into
                                // milliseconds.
                                playlist.length(num, LangUtils.parseIntegerQuietly(value.trim()));
                                break;
                        }
                    }
                }
            } finally {
                br.close();
            }

            return playlist;
        }
    }

    /**
     * Collects fields by entry number in whatever order lines arrive; an item is created on first
     * mention of its number and later lines fill in the rest.
     */
    static class PlsPlaylist {

        /**
         * SparseArray keeps its keys sorted, so tracks come out in ascending entry number whatever
         * the line order.
         */
        private final SparseArray<PlsItem> mMap;

        PlsPlaylist() {
            mMap = new SparseArray<>();
        }

        void file(Integer id, String s) {
            // A null entry number can't name an item, so the value is dropped.
            if (id == null) return;
            get(id).file = s;
        }

        void title(Integer id, String s) {
            if (id == null) return;
            get(id).title = s;
        }

        void length(Integer id, Integer i) {
            // A null length leaves the default UNDEFINED in place.
            if (id == null || i == null) {
                return;
            }
            get(id).length = i;
        }

        private PlsItem get(int id) {
            PlsItem item = mMap.get(id);
            if (item == null) {
                item = new PlsItem();
                mMap.put(id, item);
            }
            return item;
        }

        /**
         * Entries without a File value are skipped, and a File that URL can't parse is logged and
         * dropped, so one bad entry doesn't fail the whole playlist.
         */
        List<TrackInfo> toTrackInfoList() {
            int size = mMap.size();
            List<TrackInfo> list = new ArrayList<>(size);
            PlsItem item;
            for (int i = 0; i < size; i++) {
                item = mMap.valueAt(i);
                if (item != null
                        && LangUtils.isNotEmpty(item.file)) {
                    try {
                        list.add(toTrackInfo(item));
                    } catch (MalformedURLException e) {
                        // The file is a malformed URL, ignore it
                        e.printStackTrace();
                    }
                }
            }
            return list;
        }

        /**
         * Seconds become milliseconds, so 180 gives 180000; UNDEFINED stays -1. A title that was
         * never set reaches TrackInfo as null.
         */
        private static TrackInfo toTrackInfo(PlsItem item) throws MalformedURLException {
            return new TrackInfo(
                    item.title,
                    new URL(item.file),
                    (item.length == PlsItem.UNDEFINED) ? -1L : (item.length * 1000L)
            );
        }

        /**
         * Mutable holder for one entry; length stays UNDEFINED (-1) until a Length line sets it.
         */
        public static class PlsItem {
            public static final int UNDEFINED = -1;
            public String title;
            public String file;
            public int length = UNDEFINED;
        }
    }

}
