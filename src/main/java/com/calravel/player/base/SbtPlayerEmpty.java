/*
 * A player that does nothing, with every query answered as "nothing loaded": the EMPTY source, an
 * unset index, IDLE, false and zero. Callers can hold it where they need a player but none exists,
 * without checking for null. It keeps no listeners, so no callback is ever made.
 */
package com.calravel.player.base;

import android.view.ViewGroup;

import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtPlayer;
import com.calravel.player.stream.icy.IcyReader;

/**
 * The player that stands for "no player": it holds nothing, plays nothing and never reports.
 */
public class SbtPlayerEmpty implements SbtPlayer {

    @Override
    public void setUseController(boolean useController) {
    }

    @Override
    public SbtMediaSource getMediaSource() {
        // Matches SbtPlayerBase's starting source, so callers see the same "no source" value from
        // either player.
        return SbtMediaSource.EMPTY;
    }

    @Override
    public void prepare(SbtMediaSource source) {
    }

    @Override
    public void prepare(SbtMediaSource source, int index) {
    }

    @Override
    public void prepare(SbtMediaSource source, boolean playWhenReady) {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
    }

    @Override
    public boolean isPlayWhenReady() {
        return false;
    }

    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void seekToItem(int itemIndex) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void next() {
    }

    @Override
    public void previous() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public boolean isPreparing() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public int getLoadingPercentage() {
        return 0;
    }

    @Override
    public long getBufferDuration() {
        return 0;
    }

    @Override
    public int getCurrentItemIndex() {
        // INDEX_UNSET, the same value a real player has before any item is prepared.
        return INDEX_UNSET;
    }

    @Override
    public void setVisualOutContainer(ViewGroup container) {
    }

    @Override
    public long getTimeToLive() {
        return 0;
    }

    @Override
    public void setIcyMetaDataListener(IcyReader.OnMetadataListener onMetadataListener) {
    }

    @Override
    public PlaybackState getPlaybackState() {
        return PlaybackState.IDLE;
    }

    @Override
    public void addPlayerListener(Listener listener) {
    }

    @Override
    public void removePlayerListener(Listener listener) {
    }

    @Override
    public String toString() {
        // Makes this player easy to tell apart from real players in logs.
        return "EMPTY:SbtPlayer";
    }
}
