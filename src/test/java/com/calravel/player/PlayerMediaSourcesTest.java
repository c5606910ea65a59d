/*
 * Tests SbtMediaSources built from items whose URIs resolve through .m3u and .pls playlists on the
 * stub server, one of them after a mapping from a custom URI. A shared listener writes each
 * callback into events, and the test reads the order and count of those entries. It checks index
 * navigation, lookup by original URI, preparing items in the background, that cancel stops a late
 * result from reaching the listener, and that an item cancelled mid-resolve reports once after
 * being prepared again.
 */
package com.calravel.player;

import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stub.StubServer;

import static com.calravel.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerMediaSourcesTest {
    private StubServer stub;
    private String base;
    /**
     * Filled from background resolution and the main looper, and read by await and the assertions
     * that follow.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        base = stub.baseUrl() + "/playlists/";
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    public void itemsResolveThroughPlaylistsCancelDropsLateResultAndIndicesNavigate() throws Exception {
        // An .m3u playlist whose entry resolves to tone.wav.
        SbtMediaItem m3u = SbtMediaItem.item(Uri.parse(base + "radio.m3u"));
        // onPrepare maps the item's own URI to the one that is resolved.
        SbtMediaItem mapped = SbtMediaItem.item(Uri.parse("station:7"), SbtMediaSource.ContentType.ITEM_LIVE,
                SbtMediaInfo.EMPTY, uri -> Uri.parse(base + "stations.pls"));
        SbtMediaItem plain = SbtMediaItem.item(Uri.parse(base + "tone.wav"));
        SbtMediaSource source = SbtMediaSources.of(m3u, mapped, plain);
        SbtMediaSource.Listener recorder = new SbtMediaSource.Listener() {
            public void onItemPrepared(int index, SbtMediaItem item) {
                events.add("prepared " + index);
            }

            public void onItemError(int index, SbtMediaItem item, Throwable ex) {
                events.add("error " + index);
            }

            public void onSourcePrepared() {
                events.add("source");
            }

            public void onSourceError() {
                events.add("source error");
            }
        };
        source.setListener(recorder);

        assertEquals(0, source.getFirstItemIndex());
        // Three items: the next index after the last one and the previous index before the first
        // one are -1.
        assertEquals(1, source.getNextItemIndex(0));
        assertEquals(-1, source.getNextItemIndex(2));
        assertEquals(1, source.getPreviousItemIndex(2));
        assertEquals(-1, source.getPreviousItemIndex(0));
        assertEquals(2, SbtMediaSources.getIndexByOriginalUri(source, Uri.parse(base + "tone.wav")));

        source.prepare();
        assertTrue(source.isPrepared());
        source.prepareItem(0);
        source.prepareItem(1);
        // The two item reports and one more event.
        await(() -> events.size() == 3);
        assertTrue(events.contains("prepared 0") && events.contains("prepared 1"));
        assertEquals(Uri.parse(base + "tone.wav"), m3u.getResolvedUri().get());
        assertEquals(Uri.parse(base + "tone.wav?n=1"), mapped.getResolvedUri().get());
        assertEquals(Uri.parse("station:7"), mapped.getOriginalUri());

        source.prepareItem(2);
        // Cancelled right after item 2 starts, so its resolution still completes, but the listener
        // gets nothing more.
        source.cancel();
        await(() -> plain.getResolvedUri().isPresent());
        // The sleep and the looper idle give a late callback time to arrive before the count is
        // checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
        // Cancel also returns the source to IDLE.
        assertEquals(SbtMediaSource.PreparationState.IDLE, source.getPreparationState());

        // Cancelled while it resolves, then prepared and asked for again, an item reports once resolved.
        CountDownLatch resolving = new CountDownLatch(1);
        SbtMediaSource slow = SbtMediaSources.of(SbtMediaItem.item(Uri.parse("station:8"), SbtMediaSource.ContentType.ITEM_LIVE,
                SbtMediaInfo.EMPTY, uri -> {
                    resolving.await();
                    return Uri.parse(base + "tone.wav");
                }));
        slow.setListener(recorder);
        slow.prepare();
        slow.prepareItem(0);
        slow.cancel();
        slow.prepare();
        slow.prepareItem(0);
        resolving.countDown();
        // Three more events on top of the first three; the last is the item's single report once
        // the latch is released.
        await(() -> events.size() == 6);
        assertEquals("prepared 0", events.get(5));
    }
}
