/*
 * Keeps the current list as an unmodifiable snapshot. Every write builds a new list under the
 * object's lock and then swaps the reference, so readers never see a list change. delete and
 * update go through setAsList, which copies once more.
 */
package com.calravel.refactoring.persistence.mem;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list kept in memory and shared between threads. Every change replaces the list, so a list or
 * stream handed out earlier never changes under its reader.
 */
public class MemoryStorage<T> {

    private List<T> mItems = Collections.emptyList();

    /**
     * An unmodifiable snapshot.
     */
    public synchronized List<T> getAsList() {
        return mItems;
    }

    public synchronized void setAsList(List<T> items) {
        mItems = Collections.unmodifiableList(new ArrayList<>(items));
    }

    /**
     * Not synchronized itself; it takes the snapshot through getAsList, so the stream covers the
     * list as it was at that moment.
     */
    public Stream<T> stream() {
        return Stream.of(getAsList());
    }

    public synchronized void insert(T item) {
        // Copies, adds, then publishes, so readers still holding the old list see it unchanged;
        // every insert costs a full copy.
        List<T> items = new ArrayList<>(mItems);
        items.add(item);
        mItems = Collections.unmodifiableList(items);
    }

    public synchronized void delete(Predicate<? super T> predicate) {
        // Runs while the lock is held; setAsList takes the same lock again, which Java's reentrant
        // monitors allow.
        setAsList(Stream.of(mItems).filterNot(predicate).toList());
    }

    /**
     * The stored list becomes what the function makes of a stream of it.
     */
    public synchronized void update(Function<Stream<T>, Stream<T>> change) {
        // The function runs while the lock is held, so every other reader and writer waits until
        // it finishes.
        setAsList(change.apply(Stream.of(mItems)).toList());
    }
}
