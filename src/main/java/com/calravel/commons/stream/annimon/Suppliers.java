/*
 * Wraps an annimon-stream Supplier so that its value is computed at most once, using
 * double-checked locking.
 */
package com.calravel.commons.stream.annimon;

import com.annimon.stream.function.Supplier;

public final class Suppliers {

    private Suppliers() {
    }

    /**
     * Calls the delegate once, on first use, and returns that value from then on, from any thread.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new Supplier<T>() {
            private volatile boolean done;
            private T value;

            @Override
            public T get() {
                // done is volatile and is written after value, so a thread that sees done as true
                // also sees value without taking the lock. The second check inside the lock stops
                // two racing threads from both calling the delegate. A null result is cached too.
                // A delegate that throws leaves done false, so the next get tries again.
                if (!done) {
                    synchronized (this) {
                        if (!done) {
                            value = delegate.get();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
