/*
 * Looks up the shared Cast context and turns any failure into an empty Optional, so callers branch
 * instead of catching.
 */
package com.calravel.player.remote.cast;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.Optional;
import com.google.android.gms.cast.framework.CastContext;

public final class CastHelper {
    private static final String TAG = "CastHelper";

    private CastHelper() {
    }

    /**
     * The shared Cast context, or empty when Play services can't give one (missing, outdated, or
     * no Cast module on the device).
     */
    public static Optional<CastContext> getCastContext(Context context) {
        try {
            // ofNullable also covers a null result, so an empty Optional is the one way this
            // method signals that no context is available.
            return Optional.ofNullable(CastContext.getSharedInstance(context));
        } catch (RuntimeException e) {
            Log.w(TAG, "No Cast context", e);
            return Optional.empty();
        }
    }
}
