/*
 * Plays video on a SimpleExoPlayer with adaptive track selection that is built once in the
 * constructor, and shows it in a PlayerView that exists only after a view container is attached.
 * onItemPrepared prepares the player from the item's resolved URI and then refreshes the view's ad
 * markers and controller flag through prepareVideoView; attaching a view runs the same refresh for
 * the current item. addPlayerListener wraps an SbtPlayer.Listener in an ExoPlayer listener that
 * maps states: BUFFERING and READY first report PREPARING, READY then reports READY, and ENDED is
 * reported once each time that state is entered. useController is remembered so that a view
 * created later picks it up.
 */
package com.calravel.player.local;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calravel.commons.android.app.BaseApp;
import com.calravel.commons.lang.LangUtils;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayerException;
import com.calravel.player.base.SbtPlayerBase;
import com.calravel.player.util.ExoPlayers;

import java.util.Arrays;

public class SbtPlayerExoVideo extends SbtPlayerBase {
    private static final String TAG = "SbtPlayerExoVideo";

    /**
     * Built once against the application context and released only by release().
     */
    private final SimpleExoPlayer exo;

    /**
     * Holds the ExoPlayer-side wrapper built by addPlayerListener so that removePlayerListener can
     * detach it.
     */
    private Player.EventListener exoPlayerListener;
    private PlayerView playerView;
    private boolean useController = true;

    public SbtPlayerExoVideo() {
        exo = createExoPlayer(BaseApp.getInstance());
    }

    public SbtPlayer.PlaybackState getPlaybackStateInternal() {
        return getMediaSource().isPreparing() ? SbtPlayer.PlaybackState.PREPARING
                : ExoPlayers.convertState(exo.getPlaybackState());
    }
    @Override
    public long getBufferDuration() {
        return 0;
    }

    @Override
    public long getTimeToLive() {
        return 0;
    }

    @Override
    public void setUseController(boolean enabled) {
        useController = enabled;
        // Before a view exists only the flag is stored; prepareVideoView applies it once the view
        // is created.
        if (playerView != null) {
            playerView.setUseController(enabled);
        }
    }

    @Override
    public void seekTo(long pos) {
        exo.seekTo(pos);
    }

    @Override
    public long getPosition() {
        return exo.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Passes ExoPlayer's value through unchanged, including TIME_UNSET when the duration is
        // unknown.
        return exo.getDuration();
    }

    @Override
    public int getLoadingPercentage() {
        return exo.getBufferedPercentage();
    }

    @Override
    public void addPlayerListener(final SbtPlayer.Listener listener) {
        if (listener != null) {
            exoPlayerListener = new Player.EventListener() {
                // Previous state for this wrapper, used only to report ENDED once per entry into
                // that state.
                private int oldState = Player.STATE_IDLE;

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, final int state) {

                    // Example: a READY callback with playWhenReady true sends two notifications,
                    // first PREPARING with isPlayWhenReady(), then READY with true.
                    if (state == Player.STATE_BUFFERING) {
                        listener.onPlayerStateChanged(SbtPlayer.PlaybackState.PREPARING, isPlayWhenReady());
                    } else if (state == Player.STATE_READY) {
                        listener.onPlayerStateChanged(SbtPlayer.PlaybackState.PREPARING, isPlayWhenReady());
                    }

                    if (state == Player.STATE_READY && playWhenReady) {
                        // Only when ExoPlayer itself wants to play is its flag handed to
                        // syncWithInternalPlayWhenReady, before READY is reported.
                        syncWithInternalPlayWhenReady(playWhenReady);
                        listener.onPlayerStateChanged(SbtPlayer.PlaybackState.READY, playWhenReady);
                    } else if (state == Player.STATE_READY) {
                        listener.onPlayerStateChanged(SbtPlayer.PlaybackState.READY, playWhenReady);
                    }

                    // ENDED is reported only once per transition into that state
                    if (state != oldState && state == Player.STATE_ENDED) {
                        listener.onPlayerStateChanged(SbtPlayer.PlaybackState.ENDED, isPlayWhenReady());
                    }
                    // Updated on every callback, not only on ENDED, so that leaving ENDED and
                    // coming back to it reports again.
                    oldState = state;
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    listener.onError(new SbtPlayerException(error));
                }
            };
            exo.addListener(exoPlayerListener);
        }
    }

    @Override
    public void removePlayerListener(SbtPlayer.Listener listener) {
        if (exoPlayerListener != null) {
            exo.removeListener(exoPlayerListener);
        }
    }

    @Override
    protected void onItemPrepared(final int position, final SbtMediaItem item, final boolean autoplay) {
        final Uri uri = item.getResolvedUri().get();
        // The bandwidth meter is passed as the data source's transfer listener, so it measures
        // this item's downloads.
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        final BaseMediaSource source = ExoPlayers.createMediaSource(
                new DefaultDataSourceFactory(BaseApp.getInstance(), getUserAgent(), bandwidthMeter),
                new DefaultExtractorsFactory(),
                uri);
        exo.prepare(source);

        // Runs after prepare and does nothing while no view is attached.
        prepareVideoView(item);

        // Only a true value is ever set here, so with autoplay off the playWhenReady value from
        // before carries over.
        if (autoplay) {
            exo.setPlayWhenReady(true);
        }
    }

    @Override
    protected void doPause() {
        exo.setPlayWhenReady(false);
    }

    @Override
    protected void doPlay() {
        exo.setPlayWhenReady(true);
    }

    @Override
    protected void doStop() {
        exo.stop();
    }

    @Override
    public void release() {
        exo.release();
    }

    @Override
    protected void doInternalViewAttach(Context ctx, ViewGroup container) {
        playerView = new PlayerView(ctx);
        // Binds the view to the existing player, so a view attached mid-playback shows the current
        // video.
        playerView.setPlayer(exo);

        // With no current item prepareVideoView gets null, which it ignores.
        final SbtMediaItem item = getCurrentItemIndex() == INDEX_UNSET ? null : getCurrentItem();
        prepareVideoView(item);

        // Index 0 places the video beneath the container's other children.
        container.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void doInternalViewDetach(ViewGroup container) {
        if (playerView == null) {
            return;
        }

        // The view is unbound from the player before it leaves the container.
        playerView.setPlayer(null);
        container.removeView(playerView);
    }

    private void prepareVideoView(SbtMediaItem item) {
        if (playerView == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // Every marker is passed as already played: three markers give {true, true, true}, and
        // null markers give a null played array.
        long[] adLocations = item.getSbtMediaInfo().getAdGroupMarkers();
        boolean[] playedAdArray = adLocations == null ? null : trueArray(adLocations.length);
        playerView.setExtraAdGroupMarkers(adLocations, playedAdArray);
        playerView.setUseController(useController);
    }

    private static boolean[] trueArray(final int length) {
        boolean[] a = new boolean[length];
        Arrays.fill(a, true);
        return a;
    }

    private static String getUserAgent() {
        // A non-empty configured user agent wins; otherwise ExoPlayer's Util builds one from the
        // app context and the name "SbtPlayer".
        String ua = CONFIG.getUserAgent();
        if (LangUtils.isNotEmpty(ua)) {
            return ua;
        }
        return Util.getUserAgent(BaseApp.getInstance(), "SbtPlayer");
    }

    private static SimpleExoPlayer createExoPlayer(Context ctx) {
        // Measures changes in bandwidth due to type of connection available
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Estimates bandwidth in order to adaptively select a suitable track
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // CaptioningManager is available only from KitKat, so older devices keep the default track
        // parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final CaptioningManager captioningManager = (CaptioningManager) ctx.getSystemService(Context.CAPTIONING_SERVICE);
            // When system captions are turned on, English text tracks are preferred; otherwise the
            // selector is left as built.
            if(captioningManager.isEnabled()) {
                trackSelector.setParameters(
                        trackSelector.getParameters()
                                .buildUpon()
                                .setPreferredTextLanguage("en")
                                .build()
                );
            }
        }
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // The same bandwidth meter goes to the builder and backs the adaptive track selection.
        return new SimpleExoPlayer.Builder(ctx, new DefaultRenderersFactory(ctx)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
    }
}
