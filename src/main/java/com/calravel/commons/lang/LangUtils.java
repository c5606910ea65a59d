/*
 * Null-safe helpers used across the app: fallbacks for null, emptiness checks that treat null as
 * empty, number parsing that returns null instead of throwing, precondition checks, and factories
 * for the app's own unchecked exception.
 */
package com.calravel.commons.lang;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LangUtils {

    private LangUtils() {
    }

    /**
     * Thrown where the application reaches a state it can't go on from.
     */
    public static class ApplicationErrorException extends RuntimeException {
        public ApplicationErrorException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class units {
        private units() {
        }

        public static int MB(int megabytes) {
            // Example: MB(4) is 4194304. Values up to 2047 fit in an int; 2048 wraps to a negative
            // number.
            return megabytes * 1024 * 1024;
        }
    }

    public static <T> T check(T value, T fallback) {
        // Falls back only on null, so an empty string or empty list is kept as it is.
        return value != null ? value : fallback;
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Object[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Collection<?> value) {
        return !isEmpty(value);
    }

    public static int intValue(Integer value) {
        // Null becomes 0, so callers cannot tell null from a real 0. LiveFeeds passes a missing
        // maxSegments through here as 0.
        return value != null ? value : 0;
    }

    public static Integer parseIntegerQuietly(String value) {
        try {
            // Surrounding whitespace is trimmed first. " 42 " gives 42, while "4x" or a number out
            // of int range gives null.
            return value != null ? Integer.valueOf(value.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLongQuietly(String value) {
        try {
            return value != null ? Long.valueOf(value.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean equals(Object a, Object b) {
        // Null equals only null. Otherwise a's own equals method decides.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Throws: for a branch that must never be reached. Generic so that it stands where a value is expected.
     */
    public static <T> T error() {
        // Throws ApplicationErrorException with a fixed message. The two error overloads below
        // only create the exception; the caller has to write throw.
        throw error("Unexpected state");
    }

    public static ApplicationErrorException error(String message) {
        return new ApplicationErrorException(message, null);
    }

    public static ApplicationErrorException error(String message, Throwable cause) {
        return new ApplicationErrorException(message, cause);
    }

    /**
     * require throws IllegalArgumentException for bad arguments. assertion throws AssertionError,
     * which is an Error, so catch (Exception) does not stop it.
     */
    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void assertion(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    /**
     * A read-only view of the list; an empty list for null.
     */
    public static <T> List<T> immutable(List<T> list) {
        // The result is a view, so later changes to the original list show through it; only writes
        // through the view are refused.
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }
}
