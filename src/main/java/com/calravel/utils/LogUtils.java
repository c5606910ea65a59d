/*
 * Thin static wrappers that pass a tag and message straight to Android's debug and verbose log
 * calls.
 */
package com.calravel.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
