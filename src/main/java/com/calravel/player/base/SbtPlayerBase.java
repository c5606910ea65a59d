/*
 * Holds the player state that every implementation shares and drives preparation. prepare hooks
 * the source listener and asks the source to prepare. When it is ready, seekToItem asks for the
 * requested item. When that item is prepared, the current index moves, listeners hear of the
 * transition and the subclass's onItemPrepared loads it. The subclass then reports states back
 * through the report... methods, which update mPlaybackState and notify listeners. Position,
 * duration and buffering calls of SbtPlayer are left to subclasses.
 */
package com.calravel.player.base;

import android.content.Context;
import android.view.ViewGroup;

import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayerException;
import com.calravel.player.stream.icy.IcyReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the source, the current item, the play flag and the reported state; subclasses start,
 * pause and stop the media through the do... hooks and report back through the report... methods.
 */
public abstract class SbtPlayerBase implements SbtPlayer {

    /**
     * Copy-on-write lets a listener add or remove listeners while it is being notified: each loop
     * runs over a snapshot and never fails on such changes.
     */
    private final List<SbtPlayer.Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * One listener object serves every source, so it is unhooked from the old source before the
     * new one gets it.
     */
    private final SbtMediaSource.Listener mSourceListener = new SourceListener();

    /**
     * Starts as EMPTY rather than null. It stays non-null as long as prepare only ever gets a
     * non-null source.
     */
    private SbtMediaSource mMediaSource = SbtMediaSource.EMPTY;
    private int mCurrentItemIndex = INDEX_UNSET;
    /**
     * The item asked for last; a preparation result for any other index arrives too late and is
     * dropped.
     */
    private int mRequestedItemIndex = INDEX_UNSET;
    private boolean mPlayWhenReady;
    private PlaybackState mPlaybackState = PlaybackState.IDLE;
    private ViewGroup mVisualOutContainer;

    /**
     * Called only for the item asked for last, after listeners got onItemTransition. playWhenReady
     * tells the subclass whether to start at once.
     */
    protected abstract void onItemPrepared(int index, SbtMediaItem item, boolean playWhenReady);

    /**
     * Called by setPlayWhenReady(true) whatever the state is, so it must cope with nothing being
     * prepared yet.
     */
    protected abstract void doPlay();

    protected abstract void doPause();

    protected abstract void doStop();

    protected void doInternalViewAttach(Context context, ViewGroup container) {
    }

    protected void doInternalViewDetach(ViewGroup container) {
    }

    @Override
    public SbtMediaSource getMediaSource() {
        return mMediaSource;
    }

    @Override
    public void prepare(SbtMediaSource source) {
        // Without an index, the source picks its own first item.
        prepare(source, source.getFirstItemIndex());
    }

    @Override
    public void prepare(SbtMediaSource source, boolean playWhenReady) {
        // The flag is set before preparing, so onItemPrepared later receives it.
        mPlayWhenReady = playWhenReady;
        prepare(source);
    }

    @Override
    public void prepare(SbtMediaSource source, int index) {
        // stop() clears the requested index, so it must run before the new index is stored.
        if (mMediaSource != SbtMediaSource.EMPTY) {
            stop();
        }
        // The old source's callbacks carry its own indexes and would otherwise be compared with
        // the new source's requested index.
        mMediaSource.setListener(null);
        mMediaSource = source;
        // Until the new item is prepared there is no current item, and navigation uses the
        // requested index instead.
        mCurrentItemIndex = INDEX_UNSET;
        mRequestedItemIndex = index;
        source.setListener(mSourceListener);
        // A source that is prepared already does not call back again.
        if (source.isPrepared()) {
            // This runs seekToItem at once instead of waiting for a callback that will not come.
            mSourceListener.onSourcePrepared();
        } else {
            source.prepare();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        // Only the flag and the subclass hook change here. The reported state follows when the
        // subclass calls a report... method.
        if (playWhenReady) {
            doPlay();
        } else {
            doPause();
        }
    }

    @Override
    public boolean isPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekToItem(int itemIndex) {
        // The index is recorded first, so the item callback can be matched to it. PREPARING is
        // reported before prepareItem, so a source that answers at once is not overwritten by it.
        mRequestedItemIndex = itemIndex;
        reportPreparing();
        mMediaSource.prepareItem(itemIndex);
    }

    @Override
    public void stop() {
        // With no index requested, item callbacks still in flight no longer match and are dropped,
        // and onSourcePrepared starts nothing.
        mRequestedItemIndex = INDEX_UNSET;
        doStop();
        // IDLE is only reported on a change, so repeated stops do not notify listeners again.
        if (mPlaybackState != PlaybackState.IDLE) {
            reportIdle();
        }
    }

    @Override
    public void next() {
        // Navigation starts from the pending item. A second next() while item 1 is still preparing
        // asks for the index after 1, not the one after the current item 0.
        int index = mMediaSource.getNextItemIndex(getNavigationIndex());
        if (index != INDEX_UNSET) {
            seekToItem(index);
        }
    }

    @Override
    public void previous() {
        int index = mMediaSource.getPreviousItemIndex(getNavigationIndex());
        if (index != INDEX_UNSET) {
            seekToItem(index);
        }
    }

    @Override
    public boolean hasNext() {
        return mMediaSource.getNextItemIndex(getNavigationIndex()) != INDEX_UNSET;
    }

    @Override
    public boolean hasPrevious() {
        return mMediaSource.getPreviousItemIndex(getNavigationIndex()) != INDEX_UNSET;
    }

    @Override
    public boolean isPlaying() {
        // In ENDED or IDLE a player is neither playing nor paused.
        return mPlaybackState == PlaybackState.READY && mPlayWhenReady;
    }

    @Override
    public boolean isPaused() {
        return mPlaybackState == PlaybackState.READY && !mPlayWhenReady;
    }

    @Override
    public boolean isStarted() {
        // A start that is still preparing already counts as started.
        return mPlayWhenReady && (mPlaybackState == PlaybackState.READY || mPlaybackState == PlaybackState.PREPARING);
    }

    @Override
    public boolean isPreparing() {
        return mPlaybackState == PlaybackState.PREPARING;
    }

    @Override
    public int getCurrentItemIndex() {
        return mCurrentItemIndex;
    }

    protected SbtMediaItem getCurrentItem() {
        return mMediaSource.getItem(mCurrentItemIndex);
    }

    @Override
    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Players without a view have no controller to show.
     */
    @Override
    public void setUseController(boolean useController) {
    }

    @Override
    public void setVisualOutContainer(ViewGroup container) {
        // The same container does nothing, which avoids a needless detach and reattach. Passing
        // null only detaches.
        if (container == mVisualOutContainer) {
            return;
        }
        if (mVisualOutContainer != null) {
            doInternalViewDetach(mVisualOutContainer);
        }
        mVisualOutContainer = container;
        if (container != null) {
            doInternalViewAttach(container.getContext(), container);
        }
    }

    /**
     * Players without an ICY reader have no stream metadata to pass on.
     */
    @Override
    public void setIcyMetaDataListener(IcyReader.OnMetadataListener onMetadataListener) {
    }

    @Override
    public void addPlayerListener(SbtPlayer.Listener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removePlayerListener(SbtPlayer.Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Sets the flag the subclass's own player already follows, without calling doPlay/doPause.
     */
    protected void syncWithInternalPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    protected void reportIdle() {
        reportState(PlaybackState.IDLE, mPlayWhenReady);
    }

    protected void reportPreparing() {
        reportState(PlaybackState.PREPARING, mPlayWhenReady);
    }

    protected void reportReady(boolean playWhenReady) {
        // The given flag goes to listeners without being stored. reportReadyAndPlaying and
        // reportReadyAndPaused store it first, so isPlaying and isPaused agree with what was
        // reported.
        reportState(PlaybackState.READY, playWhenReady);
    }

    protected void reportReadyAndPlaying() {
        syncWithInternalPlayWhenReady(true);
        reportReady(true);
    }

    protected void reportReadyAndPaused() {
        syncWithInternalPlayWhenReady(false);
        reportReady(false);
    }

    protected void reportEnded() {
        reportState(PlaybackState.ENDED, mPlayWhenReady);
    }

    protected void reportItemTransition(SbtMediaSource source, SbtMediaItem item, int index) {
        for (SbtPlayer.Listener listener : mListeners) {
            listener.onItemTransition(source, item, index);
        }
    }

    /**
     * The player is idle after an error; a null error is reported as an exception without a cause.
     */
    protected void reportError(Throwable error) {
        // An existing SbtPlayerException is passed on as it is, not wrapped twice. The state
        // becomes IDLE without an onPlayerStateChanged call; listeners only get onError.
        SbtPlayerException ex = error instanceof SbtPlayerException ? (SbtPlayerException) error : new SbtPlayerException(error);
        mPlaybackState = PlaybackState.IDLE;
        for (SbtPlayer.Listener listener : mListeners) {
            listener.onError(ex);
        }
    }

    private void reportState(PlaybackState state, boolean playWhenReady) {
        // The state is stored before anyone is notified, so a listener that calls isPlaying or
        // getPlaybackState sees the new value.
        mPlaybackState = state;
        for (SbtPlayer.Listener listener : mListeners) {
            listener.onPlayerStateChanged(state, playWhenReady);
        }
    }

    /**
     * The item asked for, or the current one when none is pending.
     */
    private int getNavigationIndex() {
        return mRequestedItemIndex != INDEX_UNSET ? mRequestedItemIndex : mCurrentItemIndex;
    }

    private class SourceListener implements SbtMediaSource.Listener {
        @Override
        public void onSourcePrepared() {
            // A source prepared after stop(), or with nothing requested, starts no item.
            if (mRequestedItemIndex != INDEX_UNSET) {
                seekToItem(mRequestedItemIndex);
            }
        }

        @Override
        public void onSourceError() {
            reportError(null);
        }

        @Override
        public void onItemPrepared(int index, SbtMediaItem item) {
            // Results for an item that is no longer requested are dropped: after a request for 2
            // and then 3, a late result for 2 is ignored.
            if (index != mRequestedItemIndex) {
                return;
            }
            // The current index and listeners are updated before the subclass hook, so inside the
            // hook getCurrentItem already returns this item.
            mCurrentItemIndex = index;
            reportItemTransition(mMediaSource, item, index);
            SbtPlayerBase.this.onItemPrepared(index, item, mPlayWhenReady);
        }

        @Override
        public void onItemError(int index, SbtMediaItem item, Throwable ex) {
            // Errors for items no longer requested are ignored, just like their results.
            if (index == mRequestedItemIndex) {
                reportError(ex);
            }
        }
    }
}
