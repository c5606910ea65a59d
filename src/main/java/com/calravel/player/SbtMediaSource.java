/*
 * Defines an ordered list of media items that moves through IDLE, PREPARING and DONE. Each item is
 * prepared on its own by index, and results are reported to a single Listener. Navigation methods
 * return -1 when no item exists in that direction. EMPTY is a shared source with no items that
 * reports DONE at once.
 */
package com.calravel.player;

import java.util.Collections;
import java.util.List;

public interface SbtMediaSource {
    PreparationState getPreparationState();

    default boolean isPrepared() {
        return getPreparationState() == PreparationState.DONE;
    }

    default boolean isPreparing() {
        return getPreparationState() == PreparationState.PREPARING;
    }

    void prepare();

    /**
     * In SbtMediaSourceBase the outcome arrives later through the Listener's onItemPrepared or
     * onItemError for this index.
     */
    void prepareItem(int index);

    void cancel();

    List<SbtMediaItem> getItems();

    int getSize();

    default boolean isEmpty() {
        return getSize() == 0;
    }

    void setListener(Listener listener);

    int getFirstItemIndex();

    /**
     * Both implementations here return -1 when the index has no successor, as at the last item.
     */
    int getNextItemIndex(int index);

    int getPreviousItemIndex(int index);

    SbtMediaItem getItem(int index);

    enum PreparationState {
        IDLE,
        PREPARING,
        DONE
    }

    enum ContentType {
        ITEM_LIVE,
        ITEM_ON_DEMAND,
        ITEM_VIDEO,
        PLAYLIST,
        UNKNOWN
    }

    interface Listener {
        void onItemPrepared(int index, SbtMediaItem item);

        void onItemError(int index, SbtMediaItem item, Throwable ex);

        void onSourcePrepared();

        void onSourceError();
    }

    /**
     * A single shared instance; Empty keeps no state, so one object serves every caller.
     */
    SbtMediaSource EMPTY = new Empty();

    /**
     * Has no items, so isEmpty() and isPrepared() are both true from the start. prepare, cancel
     * and setListener do nothing, index lookups give -1, and item access throws
     * IndexOutOfBoundsException.
     */
    class Empty implements SbtMediaSource {

        @Override
        public PreparationState getPreparationState() {
            return PreparationState.DONE;
        }

        @Override
        public void prepare() {

        }

        @Override
        public void prepareItem(int index) {
            throw new IndexOutOfBoundsException("EMPTY Source");
        }

        @Override
        public void cancel() {

        }

        @Override
        public List<SbtMediaItem> getItems() {
            return Collections.emptyList();
        }

        @Override
        public int getSize() {
            return 0;
        }

        @Override
        public void setListener(Listener listener) {

        }

        @Override
        public int getFirstItemIndex() {
            return -1;
        }

        @Override
        public int getNextItemIndex(int index) {
            return -1;
        }

        @Override
        public int getPreviousItemIndex(int index) {
            return -1;
        }

        @Override
        public SbtMediaItem getItem(int index) {
            throw new IndexOutOfBoundsException("EMPTY Source");
        }

        @Override
        public String toString() {
            return "EMPTY:SbtMediaSource";
        }
    }
}
