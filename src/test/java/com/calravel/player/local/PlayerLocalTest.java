/*
 * Tests SbtPlayerLocal and its ExoPlayer-backed players against stub playlists and a stub Vimeo
 * endpoint. A listener records each state change as "STATE playWhenReady" and each item change as
 * "item n", and await polls until the playback state, the active player or the recorded events
 * match. It checks that on-demand, live, video and Vimeo items each get their own player class,
 * that a video's view is attached to and removed from a container, that the player being replaced
 * is released, and that a Vimeo id with no stream opens the page in another app.
 */
package com.calravel.player.local;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.calravel.player.SbtMediaInfo;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtMediaSources;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayers;
import com.calravel.player.util.Vimeo;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

import static com.calravel.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerLocalTest {
    private StubServer stub;
    private String base;
    /**
     * Read when the test instance is made, before setUp replaces it, and restored in tearDown.
     */
    private final String vimeoBaseUrl = Vimeo.baseUrl;
    private final List<String> events = new ArrayList<>();
    private final SbtPlayer.Listener recorder = new SbtPlayer.Listener() {
        @Override
        public void onPlayerStateChanged(SbtPlayer.PlaybackState state, boolean playWhenReady) {
            events.add(state + " " + playWhenReady);
        }

        @Override
        public void onItemTransition(SbtMediaSource mediaSource, SbtMediaItem item, int index) {
            events.add("item " + index);
        }
    };

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start(0);
        base = stub.baseUrl() + "/playlists/";
        Vimeo.baseUrl = stub.baseUrl() + "/vimeo";
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        Vimeo.baseUrl = vimeoBaseUrl;
    }

    /**
     * Counts live threads named ExoPlayer:Playback, so a player that has been released shows up as
     * one thread fewer.
     */
    private static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayer:Playback")).count();
    }

    private static SbtMediaItem item(String uri, SbtMediaSource.ContentType type) {
        return SbtMediaItem.item(Uri.parse(uri), type, SbtMediaInfo.EMPTY);
    }

    @Test
    public void onDemandPlaylistPlaysThroughExoAndStatesAreRelayed() throws Exception {
        SbtPlayerLocal local = SbtPlayers.create();
        local.addPlayerListener(recorder);
        SbtMediaItem item = SbtMediaItem.item(Uri.parse(base + "radio.m3u"));
        local.prepare(SbtMediaSources.of(item), true);
        await(local::isPlaying);
        assertEquals(SbtPlayerExoAudioOnDemand.class, local.getPlayer().getClass());
        assertEquals(Uri.parse(base + "tone.wav"), item.getResolvedUri().get());
        // The item transition is reported before the player first reaches READY with playWhenReady
        // true.
        assertTrue(events.toString(), events.indexOf("item 0") < events.indexOf("READY true"));

        local.setPlayWhenReady(false);
        await(local::isPaused);
        assertEquals("READY false", events.get(events.size() - 1));
        assertFalse(local.getPlayer().isPlayWhenReady());
    }

    @Test
    public void stoppedOnDemandPlayerPreparesTheNextItemWithoutAnEnd() throws Exception {
        SbtPlayerExoAudioOnDemand player = new SbtPlayerExoAudioOnDemand(RuntimeEnvironment.getApplication());
        player.addPlayerListener(recorder);
        player.prepare(SbtMediaSources.of(item(base + "tone.wav", SbtMediaSource.ContentType.ITEM_ON_DEMAND)), true);
        // The short tone may already have ended by now; the stop then finds ENDED cached instead of READY.
        await(() -> events.contains("READY true"));
        // Clearing after stop leaves only the events of the second prepare for the exact check
        // below.
        player.stop();
        events.clear();

        player.prepare(SbtMediaSources.of(item(base + "tone.wav?n=1", SbtMediaSource.ContentType.ITEM_ON_DEMAND)), false);
        await(player::isPaused);
        // The second prepare, with playWhenReady false, gives exactly these three events and no
        // ENDED from the earlier tone.
        assertEquals(Arrays.asList("PREPARING false", "item 0", "READY false"), events);
    }

    @Test
    public void liveAndVideoItemsGetTheirPlayersAndVideoAttachesToTheContainer() throws Exception {
        // Baseline taken before any player exists, so the final check counts only threads this
        // test started.
        long playbackThreads = playbackThreads();
        SbtPlayerLocal local = SbtPlayers.create();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        local.setVisualOutContainer(container);
        local.prepare(SbtMediaSources.of(item(base + "tone.wav", SbtMediaSource.ContentType.ITEM_LIVE),
                item(base + "tone.wav?video", SbtMediaSource.ContentType.ITEM_VIDEO)), false);
        await(() -> local.getPlayer() instanceof SbtPlayerExoAudioLive);
        // An audio-only live item puts no view into the container.
        assertEquals(0, container.getChildCount());

        assertTrue(local.hasNext());
        local.next();
        // Moving to the video item replaces the live player with SbtPlayerExoVideo and adds its
        // PlayerView.
        await(() -> local.getPlayer().getClass() == SbtPlayerExoVideo.class);
        assertEquals(1, local.getCurrentItemIndex());
        assertTrue(container.getChildAt(0) instanceof PlayerView);
        // The live item's player is released: only the video's ExoPlayer thread is left.
        await(() -> playbackThreads() == playbackThreads + 1);

        // Clearing the container removes the view that was added.
        local.setVisualOutContainer(null);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void vimeoItemPlaysItsStreamOrOpensThePageWithoutOne() throws Exception {
        SbtPlayerLocal local = SbtPlayers.create();
        local.prepare(SbtMediaSources.of(item(Vimeo.makeVimeoPlayerUrl("100200300"), SbtMediaSource.ContentType.ITEM_VIDEO)), true);
        Uri best = Uri.parse(base + "tone.wav?q=720");
        // Waits until the Vimeo player has put the best stream, tone.wav?q=720, in place of the
        // item's original URI and resolved it.
        await(() -> local.getPlayer() instanceof SbtPlayerVimeo
                && local.getPlayer().getMediaSource().getItem(0).getOriginalUri().equals(best)
                && local.getPlayer().getCurrentItemIndex() == 0);
        assertEquals(best, local.getPlayer().getMediaSource().getItem(0).getResolvedUri().get());
        assertEquals(Vimeo.baseUrl + "/thumbs/100200300_1280.jpg", Vimeo.fetchThumbnailUrl("100200300"));

        // Id 404 has no stream on the stub, so the player opens the page URL with ACTION_VIEW.
        String page = Vimeo.makeVimeoPlayerUrl("404");
        local.prepare(SbtMediaSources.of(item(page, SbtMediaSource.ContentType.ITEM_VIDEO)), true);
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it took, since
        // getNextStartedActivity takes it off the queue.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(Uri.parse(page), started[0].getData());
    }
}
