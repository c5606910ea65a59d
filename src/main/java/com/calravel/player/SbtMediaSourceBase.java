/*
 * Holds a fixed copy of the item list and prepares items one at a time on demand. Source-level
 * prepare() finishes at once and only sets the state to DONE; the real work happens per item.
 * prepareItem builds or reuses a Preparation for that index, which resolves the item's URI through
 * its prepare hook and the playlist parser on an io thread, then reports to the Listener on the
 * main thread. cancel() marks the source cancelled, returns it to IDLE and disposes every pending
 * subscription. Preparation objects stay cached unless one fails.
 */
package com.calravel.player;

import android.net.Uri;
import android.util.SparseArray;

import com.calravel.commons.android.util.Logs;
import com.calravel.commons.func.Function;
import com.calravel.player.util.playlist.Playlists;
import com.calravel.player.util.playlist.Tracklist;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class SbtMediaSourceBase implements SbtMediaSource {
    private static final String LOG_TAG = "SbtMediaSourceBase";
    private final String TAG = Logs.tag(LOG_TAG, this, true);

    private final List<SbtMediaItem> items;
    private Listener listener;
    private PreparationState preparationState = PreparationState.IDLE;
    /**
     * Set by cancel() and cleared only by prepare(), so item successes are dropped from a cancel
     * until the next prepare.
     */
    private boolean cancelled = false;
    /**
     * Holds one Preparation per item index, created lazily. A failed one is removed, so the next
     * prepareItem for that index builds a new one.
     */
    private final SparseArray<Preparation> preparations = new SparseArray<>();

    SbtMediaSourceBase(List<SbtMediaItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getFirstItemIndex() {
        return getSize() > 0 ? 0 : -1;
    }

    @Override
    public int getNextItemIndex(int index) {
        // With three items, index 1 gives 2 and index 2 gives -1; negative or out-of-range indexes
        // also give -1.
        return ((index >= 0) && (index < (getSize() - 1))) ? index + 1 : -1;
    }

    @Override
    public int getPreviousItemIndex(int index) {
        return ((index > 0) && (index < getSize())) ? index - 1 : -1;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public SbtMediaItem getItem(int index) {
        if ((index < 0) || (index >= getSize())) {
            throw new IndexOutOfBoundsException();
        } else {
            return items.get(index);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public List<SbtMediaItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public PreparationState getPreparationState() {
        return preparationState;
    }

    @Override
    public void prepare() {
        // Calls while PREPARING or DONE are ignored. After cancel() the state is IDLE again, so
        // prepare runs once more.
        if (preparationState == PreparationState.IDLE) {
            this.cancelled = false;
            prepareSourceInternal();
        }
    }

    @Override
    public void prepareItem(int index) {
        getPreparation(index).execute();
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        this.preparationState = PreparationState.IDLE;
        for (int i = 0; i < preparations.size(); i++) {
            preparations.valueAt(i).cancel();
        }
    }

    @Override
    public String toString() {
        return "SbtMediaSourceBase{" +
                "items=" + items +
                ", preparationState=" + preparationState +
                ", listener=" + listener +
                '}';
    }

    private void prepareSourceInternal() {
        this.preparationState = PreparationState.DONE;
        Listener l = this.listener;
        if (l != null) {
            l.onSourcePrepared();
        }
    }

    private Preparation getPreparation(int index) {
        Preparation preparation = preparations.get(index);
        if (preparation == null) {
            preparation = new Preparation(index);
            preparations.put(index, preparation);
        }
        return preparation;
    }

    void onItemPrepared(int index, SbtMediaItem item) {
        // The listener is skipped once cancel() has run.
        if (cancelled) {
            return;
        }
        Listener l = this.listener;
        if (l != null) {
            l.onItemPrepared(index, item);
        }
    }

    void onItemPrepError(int index, SbtMediaItem item, Throwable t) {
        // Dropping the entry discards the cached error, so a later prepareItem for this index runs
        // the whole chain again.
        preparations.remove(index);
        Listener l = this.listener;
        if (l != null) {
            l.onItemError(index, item, t);
        }
    }

    private class Preparation {
        private final int index;
        private final Completable preparation;
        private final SbtMediaItem item;
        private final AtomicReference<Disposable> request;

        Preparation(int index) {
            this.index = index;
            this.request = new AtomicReference<>();
            this.item = getItem(index);
            Function<Uri, Uri> onPrepare = item.getOnPrepare();
            Uri originalUri = item.getOriginalUri();
            // The hook's output is turned into a string, expanded into a track list, reduced to
            // its first URL or the origin, parsed and stored on the item. cache() runs this chain
            // once and replays the outcome to each later subscriber.
            preparation = Single.fromCallable(() -> onPrepare.apply(originalUri))
                    .map(Uri::toString)
                    .flatMap(Playlists::tracks)
                    .map(Tracklist::getFirstOrOriginUrl)
                    .map(Uri::parse)
                    .doOnSuccess(item::setResolvedUri)
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache();
        }

        void execute() {
            // DisposableHelper.set disposes any earlier subscription, so only the latest execute()
            // receives callbacks.
            DisposableHelper.set(request, preparation.subscribe(() -> onItemPrepared(index, item), t -> onItemPrepError(index, item, t)));
        }

        void cancel() {
            // The reference is emptied, not left disposed, so a later execute() subscribes again.
            DisposableHelper.set(request, null);
        }
    }
}
