/*
 * A one-argument function whose apply may throw any exception, including checked ones. identity
 * returns its argument unchanged.
 */
package com.calravel.commons.func;

public interface Function<A, B> {

    B apply(A value) throws Exception;

    static <T> Function<T, T> identity() {
        return value -> value;
    }
}
