/*
 * reportCrash writes the throwable with its stack trace to the error log under a fixed tag;
 * nothing else is done with it.
 */
package com.calravel.messaging;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service: a reported crash is only logged.
 */
public final class GoogleServices {

    private static final String TAG = "GoogleServices";

    private GoogleServices() {
    }

    public static void reportCrash(Throwable throwable) {
        Log.e(TAG, "Crash reported", throwable);
    }
}
