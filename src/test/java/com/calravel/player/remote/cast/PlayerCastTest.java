/*
 * Tests the Cast player against a fake RemoteMediaClient reached through CastContext,
 * SessionManager and CastSession, all built without Play services. ReceiverClient records each
 * command as a string and pushes receiver states through the registered callback. The main test
 * prepares a PLS served by StubServer and waits for the load. It then checks the load request
 * built from the playlist's first entry and the SbtMediaInfo, the order of commands, and how
 * receiver states become player states and errors. A second test checks that castOrEmpty falls
 * back to the shared empty context and player.
 */
package com.calravel.player.remote.cast;

import android.graphics.Point;
import android.net.Uri;

import com.calravel.player.SbtMediaInfo;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtMediaSources;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayerException;
import com.calravel.player.SbtPlayers;
import com.calravel.player.remote.SbtPlayerRemoteContext;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.common.api.PendingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

import static com.calravel.player.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerCastTest {
    /**
     * Started on a free port for each test in setUp and stopped in tearDown, so no test sees
     * another's requests.
     */
    private StubServer stub;

    /**
     * The session's media client: records what is sent to the receiver, answers with set states.
     */
    static class ReceiverClient extends RemoteMediaClient {
        /**
         * Command names in call order; seek also records its position in milliseconds.
         */
        final List<String> sent = new ArrayList<>();
        /**
         * The last load request; each load overwrites it, so tests wait on it changing.
         */
        MediaLoadRequestData loaded;
        /**
         * The player's registered status callback; report calls it, so report throws
         * NullPointerException if nothing is registered.
         */
        Callback callback;
        /**
         * These two values are what getPlayerState and getIdleReason return; report sets them.
         */
        int playerState;
        int idleReason;

        ReceiverClient() {
            // The base constructor gets a channel built with null; the overrides below answer
            // without using it.
            super(new zzap(null));
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
            loaded = request;
            sent.add("load");
            // No PendingResult is returned; commands are only recorded.
            return null;
        }

        @Override
        public PendingResult<MediaChannelResult> play() {
            sent.add("play");
            return null;
        }

        @Override
        public PendingResult<MediaChannelResult> pause() {
            sent.add("pause");
            return null;
        }

        @Override
        public PendingResult<MediaChannelResult> stop() {
            sent.add("stop");
            return null;
        }

        @Override
        public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
            sent.add("seek " + options.getPosition());
            return null;
        }

        @Override
        public void registerCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(Callback callback) {
            this.callback = null;
        }

        @Override
        public int getPlayerState() {
            return playerState;
        }

        @Override
        public int getIdleReason() {
            return idleReason;
        }

        /**
         * Both values are set before the callback fires, so a player that reads getPlayerState and
         * getIdleReason inside onStatusUpdated sees the new pair.
         */
        void report(int state, int reason) {
            playerState = state;
            idleReason = reason;
            callback.onStatusUpdated();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; baseUrl gives the address actually bound.
        stub = StubServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /**
     * CastContext and CastSession have no constructor a test can call (CastContext's is private,
     * CastSession's loads the Play services Cast module), so they are made without one and given
     * the one collaborator the player reads.
     */
    private static <T> T allocateWith(Class<T> type, Class<?> fieldType, Object value) throws Exception {
        // Reads the static theUnsafe field of sun.misc.Unsafe by reflection. Its allocateInstance
        // then creates an object without running any constructor, so every field starts at its
        // default.
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        // Invoked by reflection, so the Unsafe class need not be named at compile time.
        T instance = type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
        // Only fields declared directly on type whose declared type is exactly fieldType are set,
        // not inherited ones. A field declared as RemoteMediaClient therefore takes the
        // ReceiverClient.
        for (Field field : type.getDeclaredFields()) {
            if (field.getType() == fieldType) {
                field.setAccessible(true);
                field.set(instance, value);
            }
        }
        return instance;
    }

    @Test
    public void castPlayerLoadsTheItemSendsCommandsAndMapsReceiverStates() throws Exception {
        ReceiverClient client = new ReceiverClient();
        // A session whose RemoteMediaClient field is the recording client.
        CastSession session = allocateWith(CastSession.class, RemoteMediaClient.class, client);
        // The manager's constructor gets a null first argument and the Robolectric application;
        // only getCurrentCastSession is overridden.
        SessionManager sessions = new SessionManager(null, RuntimeEnvironment.getApplication()) {
            @Override
            public CastSession getCurrentCastSession() {
                return session;
            }
        };
        CastContext castContext = allocateWith(CastContext.class, SessionManager.class, sessions);
        // The player reaches the client through castContext, its SessionManager and then the
        // session.
        SbtPlayer player = new SbtPlayerCastContext(castContext).createPlayer();
        List<String> events = new ArrayList<>();
        player.addPlayerListener(new SbtPlayer.Listener() {
            @Override
            public void onPlayerStateChanged(SbtPlayer.PlaybackState state, boolean playWhenReady) {
                events.add(state + " " + playWhenReady);
            }

            @Override
            public void onError(SbtPlayerException ex) {
                events.add("error");
            }
        });

        String base = stub.baseUrl() + "/playlists/";
        // Title, subtitle, image URI, image size and description; the example checks below show
        // where each one ends up in the Cast metadata.
        SbtMediaInfo info = new SbtMediaInfo("News hour", "Station 7", Uri.parse(base + "cover.png"), new Point(320, 180), "Tonight's news", null);
        // The PLS is fetched and resolved from the stub server before anything is sent to the
        // receiver, so the load happens asynchronously and must be awaited.
        player.prepare(SbtMediaSources.single(Uri.parse(base + "stations.pls"), SbtMediaSource.ContentType.ITEM_LIVE, info), true);
        await(() -> client.loaded != null);

        MediaInfo media = client.loaded.getMediaInfo();
        // The content id is the PLS's first entry, not the playlist's own URL.
        assertEquals(base + "tone.wav?n=1", media.getContentId());
        // ITEM_LIVE becomes a live stream type on the receiver.
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("audio/*", media.getContentType());
        assertEquals("News hour", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("Station 7", media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        assertEquals(Uri.parse(base + "cover.png"), media.getMetadata().getImages().get(0).getUrl());
        assertEquals(320, media.getMetadata().getImages().get(0).getWidth());
        // The description is not a Cast metadata key, so it travels in the request's custom data.
        assertEquals("Tonight's news", media.getCustomData().getString("description"));
        // Prepared with true, so the receiver is asked to start by itself.
        assertTrue(client.loaded.getAutoplay());
        // No status has been reported yet, so the position is 0.
        assertEquals(0, player.getPosition());

        player.setPlayWhenReady(false);
        player.setPlayWhenReady(true);
        player.seekTo(5000);
        player.stop();
        // Each call sends exactly one command, in call order, with pause first because play was
        // already requested at prepare.
        assertEquals(Arrays.asList("load", "pause", "play", "seek 5000", "stop"), client.sent);

        // Cleared so that only status-driven events are compared below.
        events.clear();
        // BUFFERING maps to PREPARING, and the flag is the player's last requested true, even
        // after stop.
        client.report(MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.IDLE_REASON_NONE);
        assertTrue(player.isPreparing());
        client.report(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        assertTrue(player.isPaused());
        client.report(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        assertTrue(player.isPlaying());
        // IDLE is split by the idle reason: FINISHED gives ENDED, NONE gives IDLE, and ERROR
        // raises onError with no state event.
        client.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED);
        client.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_NONE);
        client.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR);
        assertEquals(Arrays.asList("PREPARING true", "READY false", "READY true", "ENDED true", "IDLE true", "error"), events);

        // Prepared paused, the receiver loads without starting.
        player.prepare(SbtMediaSources.single(Uri.parse(base + "tone.wav"), SbtMediaSource.ContentType.ITEM_ON_DEMAND, info), false);
        // Waits until this second load replaces the first request.
        await(() -> client.loaded.getMediaInfo().getContentId().equals(base + "tone.wav"));
        // Prepared with false, so autoplay is off.
        assertFalse(client.loaded.getAutoplay());
    }

    @Test
    public void withoutPlayServicesThereIsNoCastContextAndTheEmptyPlayer() {
        // Under Robolectric the Cast context cannot be obtained, so the shared EMPTY context is
        // returned, and it creates the shared EMPTY player.
        SbtPlayerRemoteContext remote = SbtPlayers.castOrEmpty();
        assertSame(SbtPlayerRemoteContext.EMPTY, remote);
        assertSame(SbtPlayer.EMPTY, remote.createPlayer());
    }
}
