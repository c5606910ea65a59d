/*
 * Declares the playback surface shared by player implementations: preparing a media source, moving
 * between its items, reading timing and state, and notifying registered listeners of errors, state
 * changes and item transitions. A single Config object holds settings and is reached through
 * CONFIG. EMPTY supplies a shared SbtPlayerEmpty instance.
 */
package com.calravel.player;

import android.view.ViewGroup;

import com.calravel.player.base.SbtPlayerEmpty;
import com.calravel.player.stream.icy.IcyReader;

import java.util.List;

public interface SbtPlayer {
    /**
     * Same value the media sources return when no item index applies.
     */
    int INDEX_UNSET = -1;

    void setUseController(boolean useController);

    /**
     * One shared mutable instance; any change made through it is seen by every reader.
     */
    Config CONFIG = new Config();

    class Config {
        public boolean useCastRemoteFlag = false;

        private String youtubeDevKey;
        private String userAgent;

        /**
         * The constructor is package-private, so code outside this package uses CONFIG instead of
         * creating its own instances.
         */
        Config() {
        }

        public String getYoutubeDevKey() {
            return youtubeDevKey;
        }

        public void setYoutubeDevKey(String youtubeDevKey) {
            this.youtubeDevKey = youtubeDevKey;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    /**
     * Registers each listener in list order; the list itself is not kept.
     */
    static void addPlayerListeners(SbtPlayer player, List<SbtPlayer.Listener> listeners) {
        for (SbtPlayer.Listener listener : listeners) {
            player.addPlayerListener(listener);
        }
    }

    static void removePlayerListeners(SbtPlayer player, List<SbtPlayer.Listener> listeners) {
        for (SbtPlayer.Listener listener : listeners) {
            player.removePlayerListener(listener);
        }
    }

    SbtMediaSource getMediaSource();

    void prepare(SbtMediaSource source);

    void prepare(SbtMediaSource source, int index);

    void prepare(SbtMediaSource source, boolean playWhenReady);

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlayWhenReady();

    void seekTo(long positionMs);

    void seekToItem(int itemIndex);

    void stop();

    /**
     * Frees what the player holds; a released player is not used again.
     */
    default void release() {
    }

    void next();

    void previous();

    boolean hasNext();

    boolean hasPrevious();

    boolean isPlaying();

    boolean isPaused();

    boolean isStarted();

    boolean isPreparing();

    long getDuration();

    long getPosition();

    int getLoadingPercentage();

    long getBufferDuration();

    int getCurrentItemIndex();

    void setVisualOutContainer(ViewGroup container);

    long getTimeToLive();

    void setIcyMetaDataListener(IcyReader.OnMetadataListener onMetadataListener);

    PlaybackState getPlaybackState();

    void addPlayerListener(SbtPlayer.Listener listener);

    void removePlayerListener(SbtPlayer.Listener listener);

    SbtPlayer EMPTY = new SbtPlayerEmpty();

    enum PlaybackState {
        IDLE,
        PREPARING,
        READY,
        ENDED
    }

    interface Listener {
        /**
         * Every callback has an empty default, so a listener overrides only the events it needs.
         */
        default void onError(SbtPlayerException ex) {
        }

        default void onPlayerStateChanged(PlaybackState state, boolean playWhenReady) {
        }

        default void onItemTransition(SbtMediaSource mediaSource, SbtMediaItem sbtMediaItem, int index) {
        }
    }
}
