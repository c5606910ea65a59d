/*
 * Tests SbtPlayerLocal through the listener added in the instance initializer, which writes every
 * state change, item transition and error into events in the order they arrive. Each test then
 * compares that whole list, so both the order of events and their play flags are checked. One test
 * drives the inner listener directly. One prepares a source whose items cannot be fetched. One
 * checks how ExoPlayers.inferContentType reads a URL.
 */
package com.calravel.player.local;

import android.net.Uri;

import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtMediaSources;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayerException;
import com.calravel.player.util.ExoPlayers;
import com.google.android.exoplayer2.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calravel.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    /**
     * Holds mixed entries: "STATE flag" strings, "item N" strings and the exception object itself,
     * so a single list comparison checks all three kinds of event.
     */
    private final List<Object> events = new ArrayList<>();
    private final SbtPlayerLocal local = new SbtPlayerLocal();

    {
        // JUnit makes a new instance for each test, so every test starts with a fresh player, an
        // empty events list and this listener already attached.
        local.addPlayerListener(new SbtPlayer.Listener() {
            @Override
            public void onPlayerStateChanged(SbtPlayer.PlaybackState state, boolean playWhenReady) {
                events.add(state + " " + playWhenReady);
            }

            @Override
            public void onItemTransition(SbtMediaSource source, SbtMediaItem item, int index) {
                events.add("item " + index);
            }

            @Override
            public void onError(SbtPlayerException ex) {
                events.add(ex);
            }
        });
    }

    @Test
    public void innerStatesAreReportedWithThisPlayersPlayFlag() {
        // InternalPlayerListener is an inner class, so it is created through local.new; calling it
        // directly acts as the wrapped player reporting to this one.
        SbtPlayer.Listener inner = local.new InternalPlayerListener();
        // Set before the first event, so the recorded flag is this player's false and not the true
        // passed in below.
        local.setPlayWhenReady(false);
        inner.onPlayerStateChanged(SbtPlayer.PlaybackState.PREPARING, true);
        assertTrue(local.isPreparing());
        // Preparing does not count as started.
        assertFalse(local.isStarted());
        // The inner player says play, this one says pause: pause wins.
        inner.onPlayerStateChanged(SbtPlayer.PlaybackState.READY, true);
        assertTrue(local.isPaused());
        // From here on every forwarded state carries true, which is why ENDED and IDLE are
        // recorded with true below.
        local.setPlayWhenReady(true);
        inner.onPlayerStateChanged(SbtPlayer.PlaybackState.READY, true);
        assertTrue(local.isPlaying() && local.isStarted());
        inner.onPlayerStateChanged(SbtPlayer.PlaybackState.ENDED, true);
        // Ended is not started, even while play is still requested.
        assertFalse(local.isStarted());
        inner.onPlayerStateChanged(SbtPlayer.PlaybackState.IDLE, true);
        SbtMediaSource source = SbtMediaSources.of(SbtMediaItem.item(Uri.parse("http://127.0.0.1:1/a.mp3")));
        inner.onItemTransition(source, source.getItem(0), 0);
        // The listener forwards this same object, so the expected list below holds it unchanged.
        SbtPlayerException error = new SbtPlayerException(null);
        inner.onError(error);
        assertEquals(Arrays.asList("PREPARING false", "READY false", "READY true", "ENDED true", "IDLE true", "item 0", error), events);
    }

    @Test
    public void itemThatCannotBeResolvedEndsInAnErrorAndNavigationFollowsTheSource() throws Exception {
        // Nothing listens on port 1: every attempt is refused.
        SbtMediaSource source = SbtMediaSources.of(SbtMediaItem.item(Uri.parse("http://127.0.0.1:1/a.m3u")),
                SbtMediaItem.item(Uri.parse("http://127.0.0.1:1/b.m3u")));
        // Starting at item 1 of two means a previous item exists and no next one. Both answers
        // come from the source straight away, before any fetch fails.
        local.prepare(source, 1);
        assertTrue(local.hasPrevious());
        assertFalse(local.hasNext());
        // Polls until the last recorded event is the error, since the item is resolved
        // asynchronously.
        await(() -> events.get(events.size() - 1) instanceof SbtPlayerException);
        // Only the preparing state comes before the error, with no READY and no item transition,
        // and the flag stays false.
        assertEquals(Arrays.asList("PREPARING false"), events.subList(0, events.size() - 1));
        assertFalse(local.isPreparing());
        // After the failure no item counts as current.
        assertEquals(SbtPlayer.INDEX_UNSET, local.getCurrentItemIndex());
    }

    @Test
    public void contentTypeComesFromTheStringOrFromThePathOfAUriWithScheme() {
        // With a scheme, only the URI's path is checked, so the query string in the next two lines
        // does not hide the .m3u8 or .mpd ending.
        assertEquals(C.TYPE_HLS, ExoPlayers.inferContentType("http://h/live.m3u8"));
        assertEquals(C.TYPE_HLS, ExoPlayers.inferContentType("http://h/live.m3u8?token=1"));
        assertEquals(C.TYPE_DASH, ExoPlayers.inferContentType("http://h/video.mpd?token=1"));
        // Without a scheme the whole string is checked, and it ends in "?token=1", not ".mpd", so
        // the type is OTHER.
        assertEquals(C.TYPE_OTHER, ExoPlayers.inferContentType("video.mpd?token=1"));
        assertEquals(C.TYPE_OTHER, ExoPlayers.inferContentType("http://h/news.mp3"));
    }
}
