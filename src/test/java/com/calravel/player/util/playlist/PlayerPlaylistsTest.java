/*
 * Tests Playlists.tracks against the stub server from PlayerTestSupport. Nested M3U and PLS
 * playlists are flattened into one ordered list of TrackInfo, a stream URL becomes a one-track
 * list, and a URL whose connection drops is tried 1 + RETRY_TIMES times before the Single fails.
 */
package com.calravel.player.util.playlist;

import com.calravel.player.PlayerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PlayerPlaylistsTest {
    private MockWebServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = PlayerTestSupport.startStubServer();
        // Expected track URLs are built as base plus a file name, so base keeps its trailing
        // slash.
        base = "http://127.0.0.1:" + server.getPort() + "/playlists/";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void nestedM3uResolvesInnerM3uPlsAndStreamsInOrder() {
        List<TrackInfo> tracks = Playlists.tracks(base + "radio.m3u").blockingGet().getTracks();
        List<Object> found = new ArrayList<>();
        for (TrackInfo t : tracks) {
            // Title, URL and length of each track go into one flat list, so a single comparison
            // checks order and all three fields.
            found.addAll(Arrays.asList(t.getTitle(), t.getUrl().toString(), t.getLength()));
        }
        // more.m3u names the PLS (entries by number, not file order) and the M3U8; the relative
        // line and the playlist's reference to itself are skipped.
        assertEquals(Arrays.asList(
                "Unknown", base + "tone.wav", -1L,
                "First", base + "tone.wav?n=1", -1L,
                "Second", base + "tone.wav?n=2", 1000L,
                "Third", base + "live.m3u8", -1L,
                "Unknown", base + "live.m3u8", -1L), found);
        // A new server is made for each test, so the count covers only this resolution.
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void streamsAreOneTrackAndFailingUrlIsRetriedThenErrors() {
        for (String stream : new String[]{"live.m3u8", "tone.wav"}) {
            // blockingGet waits for the Single and rethrows its error as a RuntimeException.
            Tracklist list = Playlists.tracks(base + stream).blockingGet();
            assertEquals(1, list.getTracks().size());
            // For a single stream, the first URL is the stream's own URL.
            assertEquals(base + stream, list.getFirstOrOriginUrl());
        }
        // Taken after the loop, so only the failing URL's attempts are counted below.
        int before = server.getRequestCount();
        try {
            Playlists.tracks("http://127.0.0.1:" + server.getPort() + "/fail/radio.m3u").blockingGet();
            fail("a dropped connection must end in an error");
        } catch (RuntimeException expected) {
        }
        // One first attempt plus RETRY_TIMES retries; with RETRY_TIMES at 2, for example, the
        // server sees 3 requests.
        assertEquals(1 + Playlists.RETRY_TIMES, server.getRequestCount() - before);
    }
}
