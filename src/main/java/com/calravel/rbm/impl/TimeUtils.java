/*
 * Small time helpers: minute counts converted to milliseconds, time elapsed since a millisecond
 * timestamp, and the date-time pattern used for settings.
 */
package com.calravel.rbm.impl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Minutes in milliseconds.
     */
    public static long minutes(long minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * Milliseconds since the given time.
     */
    public static long pastFrom(long timestampMs) {
        // Reads the wall clock, so the result is negative for a future timestamp and jumps when
        // the clock is changed.
        return System.currentTimeMillis() - timestampMs;
    }

    /**
     * A new format on each call, as DateFormat is not thread-safe.
     */
    public static DateFormat getSettingsDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
