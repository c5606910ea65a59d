package com.calravel.commons.func;

/**
 * The project's predicate; usable wherever the stream library expects one.
 */
public interface Predicate<T> extends com.annimon.stream.function.Predicate<T> {
}
