/*
 * Plays on-demand audio through one ExoPlayer created in the constructor and turns ExoPlayer
 * callbacks into the base class's report calls. onItemPrepared builds a media source from the
 * item's resolved URI and prepares the player, while play and pause only toggle playWhenReady. The
 * last playWhenReady and playback state seen are cached so that each callback can be compared with
 * the previous one, and the private onPlayerStateChanged overload reports only what actually
 * changed. doStop keeps the listener detached while stopping, so a stop does not also report an
 * end.
 */
package com.calravel.player.local;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.calravel.commons.android.util.Logs;
import com.calravel.commons.lang.MathUtils;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtPlayer;
import com.calravel.player.base.SbtPlayerBase;
import com.calravel.player.util.ExoPlayers;

public class SbtPlayerExoAudioOnDemand extends SbtPlayerBase implements Player.EventListener {
    private static final String LOG_TAG = SbtPlayerExoAudioOnDemand.class.getSimpleName();
    private final String TAG = Logs.tag(LOG_TAG, this, true);
    private final Context mContext;
    private final ExoPlayer mExoPlayer;
    /**
     * Cached from the previous callback and compared against the next one; the constructor starts
     * them at false and IDLE to match a freshly built player.
     */
    private boolean mExoPlayerPlayWhenReady;
    private int mExoPlayerPlaybackState;

    public SbtPlayerExoAudioOnDemand(Context context) {
        mContext = context;
        mExoPlayer = new SimpleExoPlayer.Builder(context).build();
        mExoPlayerPlaybackState = Player.STATE_IDLE;
        mExoPlayerPlayWhenReady = false;
        // Registered only after the cached fields are set, so the first callback compares against
        // initialised values.
        mExoPlayer.addListener(this);
    }

    public SbtPlayer.PlaybackState getPlaybackStateInternal() {
        // While the media source is still preparing, PREPARING is reported no matter what
        // ExoPlayer's own state is.
        return getMediaSource().isPreparing() ? SbtPlayer.PlaybackState.PREPARING
                : ExoPlayers.convertState(mExoPlayer.getPlaybackState());
    }

    @Override
    public long getTimeToLive() {
        return C.TIME_UNSET;
    }

    @Override
    public void seekTo(long pos) {
        Log.v(TAG, "seekTo() called with: pos = [" + pos + "]");
        long dur = getDuration();
        // With an unknown duration the requested position becomes the upper bound, so only the
        // lower bound applies: pos 90000 gives clamp(90000, 0, 90000) = 90000, while a known
        // duration of 60000 caps it at 60000.
        if(dur == -1) {
            dur = pos;
        }
        pos = MathUtils.clamp(pos, 0, dur);
        mExoPlayer.seekTo(pos);
    }

    @Override
    public long getPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long v = mExoPlayer.getDuration();
        // TIME_UNSET is mapped to -1, which is the value seekTo checks for.
        return v == C.TIME_UNSET ? -1L : v;
    }

    @Override
    public int getLoadingPercentage() {
        return mExoPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferDuration() {
        return mExoPlayer.getTotalBufferedDuration();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The previous values must be read before the fields are overwritten, or the overload
        // below would see no change.
        final boolean oldPlayWhenReady = mExoPlayerPlayWhenReady;
        final int oldPlaybackState = mExoPlayerPlaybackState;
        mExoPlayerPlayWhenReady = playWhenReady;
        mExoPlayerPlaybackState = playbackState;

        onPlayerStateChanged(oldPlayWhenReady, playWhenReady, oldPlaybackState, playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        reportError(error);
    }

    @Override
    protected void onItemPrepared(final int position, final SbtMediaItem item, final boolean autoplay) {
        // The third argument is the transfer listener, and null means none is attached.
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, CONFIG.getUserAgent(), null);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        item.getResolvedUri()
                .map(u -> ExoPlayers.createMediaSource(mediaDataSourceFactory, extractorsFactory, u))
                .executeIfPresent(source -> {
                    // playWhenReady is set before prepare, so an autoplay item starts as soon as
                    // it reaches READY.
                    mExoPlayer.setPlayWhenReady(autoplay);
                    mExoPlayer.prepare(source);
                });
    }


    @Override
    public void release() {
        mExoPlayer.release();
    }

    @Override
    protected void doPause() {
        mExoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void doPlay() {
        mExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void doStop() {
        // The listener is off during stop() so the IDLE transition it causes does not reach
        // reportEnded; it is added back afterwards, with the cached state brought to IDLE.
        mExoPlayer.removeListener(this);
        mExoPlayer.stop();
        // With the listener off, no callback updated the cache, so the state after stop (IDLE) is
        // copied in by hand; the next callback is then compared against IDLE.
        mExoPlayerPlaybackState = mExoPlayer.getPlaybackState();
        // Moves back to the default start position, so a later play does not resume from where
        // playback stopped.
        mExoPlayer.seekToDefaultPosition();
        mExoPlayer.addListener(this);
    }

    private void onPlayerStateChanged(boolean oldPlayWhenReady, boolean playWhenReady, final int oldState, final int state) {
        boolean stateChanged = oldState != state;
        boolean playWhenReadyChanged = oldPlayWhenReady != playWhenReady;

        // A state change takes precedence; a change to playWhenReady alone is reported only while
        // READY.
        if(stateChanged) {
            switch (state) {
                case Player.STATE_BUFFERING:
                    Log.d(TAG, "onPlayerStateChanged(): playbackState Changed to STATE_BUFFERING");
                    break;
                case Player.STATE_ENDED:
                    Log.d(TAG, "onPlayerStateChanged(): playbackState Changed to STATE_ENDED");
                    reportEnded();
                    break;
                case Player.STATE_READY:
                    Log.d(TAG, "onPlayerStateChanged(): playbackState Changed to STATE_READY");
                    reportReady(playWhenReady);
                    break;
                // IDLE is reported as an end too, which is why doStop hides its own IDLE
                // transition.
                case Player.STATE_IDLE:
                    Log.d(TAG, "onPlayerStateChanged(): playbackState Changed to STATE_IDLE");
                    reportEnded();
                    break;
            }
        } else if(playWhenReadyChanged) {
            // Example: pausing while READY turns (true, READY) into (false, READY), so
            // stateChanged is false, playWhenReadyChanged is true, and reportReady(false) runs.
            if(state == Player.STATE_READY) {
                Log.d(TAG, "onPlayerStateChanged(): playWhenReady Changed to " + playWhenReady);
                reportReady(playWhenReady);
            }
        }
    }
}
