/*
 * Plays each item through an inner SbtPlayer chosen by the item's content type: live audio,
 * on-demand audio, or a video player picked from the original URI. Switching fully releases the
 * old inner player and then re-applies the remembered proxy listener, ICY metadata listener, view
 * container and controller flag to the new one, so settings made before or between items carry
 * over. All inner callbacks come back through one InternalPlayerListener, which re-reports them as
 * this player's own state.
 */
package com.calravel.player.local;

import android.view.ViewGroup;

import com.calravel.commons.android.app.BaseApp;
import com.calravel.commons.android.util.Logs;
import com.calravel.commons.lang.LangUtils;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtMediaSources;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayerException;
import com.calravel.player.base.SbtPlayerBase;
import com.calravel.player.stream.icy.IcyReader;
import com.calravel.player.util.VideoPlayerSuggester;

public class SbtPlayerLocal extends SbtPlayerBase {
    private static final String LOG_TAG = "SbtPlayerLocal";
    final String tag = Logs.tag(LOG_TAG, this, true);

    private final SbtPlayer.Listener proxy = new InternalPlayerListener();

    /**
     * Holds EMPTY before the first item and during a switch, between releasePlayer and the new
     * assignment.
     */
    private SbtPlayer player = EMPTY;

    /**
     * These settings are kept here so setup() can re-apply them to every new inner player.
     */
    private IcyReader.OnMetadataListener icyMetadataListener;
    private ViewGroup visualOutContainer;
    private boolean useController = true;

    public SbtPlayerLocal() {
    }

    public SbtPlayer getPlayer() { return player; }

    public SbtPlayer.PlaybackState getPlaybackStateInternal() {
        return player.getPlaybackState();
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public long getPosition() {
        return player.getPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getLoadingPercentage() {
        return player.getLoadingPercentage();
    }

    @Override
    public long getBufferDuration() {
        return player.getBufferDuration();
    }

    @Override
    public long getTimeToLive() {
        return player.getTimeToLive();
    }

    @Override
    public void setUseController(boolean enabled) {
        useController = enabled;
        player.setUseController(enabled);
    }

    @Override
    public void setIcyMetaDataListener(IcyReader.OnMetadataListener listener) {
        this.icyMetadataListener = listener;
        player.setIcyMetaDataListener(listener);
    }

    @Override
    public void setVisualOutContainer(ViewGroup container) {
        this.visualOutContainer = container;
        player.setVisualOutContainer(container);
    }

    @Override
    protected void onItemPrepared(final int position, final SbtMediaItem item, final boolean autoplay) {
        final SbtMediaSource.ContentType contentType = item.getContentType();
        // A new inner player is created for every prepared item, even when the content type
        // matches the previous one.
        switch(contentType) {
            case ITEM_LIVE:
                switchPlayer(new SbtPlayerExoAudioLive());
                break;
            case ITEM_VIDEO:
                final String uriString = item.getOriginalUri().toString();
                switchPlayer(VideoPlayerSuggester.resolve(uriString));
                break;
            case ITEM_ON_DEMAND:
                switchPlayer(new SbtPlayerExoAudioOnDemand(BaseApp.getInstance()));
                break;
            default:
                switchPlayer(LangUtils.error());
                break;
        }
        // Autoplay is passed on before the item is wrapped as its own media source and prepared.
        player.setPlayWhenReady(autoplay);
        player.prepare(SbtMediaSources.of(item));
    }

    @Override
    protected void doPause() {
        player.setPlayWhenReady(false);
    }

    @Override
    protected void doPlay() {
        player.setPlayWhenReady(true);
    }

    @Override
    protected void doStop() {
        // The proxy is detached while the inner player stops, so transitions caused by the stop
        // are not re-reported here.
        player.removePlayerListener(proxy);
        player.stop();
        player.addPlayerListener(proxy);
    }

    private void switchPlayer(SbtPlayer newPlayer) {
        // The old player is released before the new one is assigned, so a player is never left
        // attached to the container or proxy once replaced.
        releasePlayer();
        player = newPlayer;
        setup();
    }

    private void releasePlayer() {
        // Listeners and outputs are detached before stop(), so the old player can no longer report
        // or draw into the container; then it is released.
        player.removePlayerListener(proxy);
        // Outputs are cleared before stop() so the old player can no longer deliver metadata or
        // draw into the container.
        player.setIcyMetaDataListener(null);
        player.setVisualOutContainer(null);
        player.stop();
        player.release();
        player = EMPTY;
    }

    private void setup() {
        player.addPlayerListener(proxy);
        player.setIcyMetaDataListener(icyMetadataListener);
        player.setVisualOutContainer(visualOutContainer);
        player.setUseController(useController);
    }

    class InternalPlayerListener implements SbtPlayer.Listener {
        @Override
        public void onPlayerStateChanged(final SbtPlayer.PlaybackState state, final boolean playWhenReady) {
            switch (state) {
                case IDLE:
                    reportIdle();
                    break;
                case PREPARING:
                    reportPreparing();
                    break;
                case READY:
                    // Example: the inner player is READY with true while this player wants false,
                    // so reportReady(false) reports this player's wish and the inner player is set
                    // back to false.
                    if (playWhenReady != isPlayWhenReady()) {
                        reportReady(!playWhenReady);
                        player.setPlayWhenReady(isPlayWhenReady());
                    } else {
                        reportReady(playWhenReady);
                    }
                    break;
                case ENDED:
                    reportEnded();
                    break;
            }
        }

        @Override
        public void onItemTransition(final SbtMediaSource source, final SbtMediaItem item, final int position) {
            reportItemTransition(source, item, position);
        }

        @Override
        public void onError(final SbtPlayerException error) {
            reportError(error);
        }
    }
}
