/*
 * A remote target backed by a Cast context. Each createPlayer call builds a new Cast player over
 * the same context.
 */
package com.calravel.player.remote.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.calravel.player.SbtPlayer;
import com.calravel.player.remote.SbtPlayerRemoteContext;

public class SbtPlayerCastContext implements SbtPlayerRemoteContext {
    /**
     * Kept for the app's lifetime and handed to every player this target creates.
     */
    private final CastContext castContext;

    public SbtPlayerCastContext(CastContext castContext) {
        this.castContext = castContext;
    }

    @Override
    public SbtPlayer createPlayer() {
        return new SbtPlayerRemoteCast(castContext);
    }
}
