/*
 * Logs metrics actions at info level instead of sending them, and exposes the last constructed
 * instance statically.
 */
package com.calravel.pra.metrics;

import android.content.Context;
import android.util.Log;

import com.calravel.model.MetricsModel;
import com.calravel.rbm.data.metrics.Action;

/**
 * Stand-in for the analytics service: an action sent is only logged.
 */
public class Metrics implements MetricsModel {
    private static final String TAG = "Metrics";

    private static Metrics sInstance;

    private final Context mContext;

    public Metrics(Context context) {
        mContext = context;
        // Each construction replaces the static instance, and getInstance returns null until one
        // has been constructed.
        sInstance = this;
    }

    /**
     * The instance the app made at start.
     */
    public static Metrics getInstance() {
        return sInstance;
    }

    public void sendMetrics(Context context, Action.Type type, Action.User user, int value) {
        // Logs the type, user and value; the context argument does not affect the output.
        Log.i(TAG, "Action " + type + " " + user + " " + value);
    }
}
