/*
 * Clamps a value into a range. clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0. If min is above
 * max, the result is always min.
 */
package com.calravel.commons.lang;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * The value held within [min, max].
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
