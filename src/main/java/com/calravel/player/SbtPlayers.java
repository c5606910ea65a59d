/*
 * Entry points for obtaining players. create() returns a new local player on every call.
 * castOrEmpty() builds a remote context from the app's cast context when CastHelper provides one,
 * and otherwise returns SbtPlayerRemoteContext.EMPTY.
 */
package com.calravel.player;

import com.calravel.commons.android.app.BaseApp;
import com.calravel.player.local.SbtPlayerLocal;
import com.calravel.player.remote.SbtPlayerRemoteContext;
import com.calravel.player.remote.cast.CastHelper;
import com.calravel.player.remote.cast.SbtPlayerCastContext;

public final class SbtPlayers {

    private SbtPlayers() {
    }

    public static SbtPlayerLocal create() {
        return new SbtPlayerLocal();
    }

    public static SbtPlayerRemoteContext castOrEmpty() {
        return CastHelper.getCastContext(BaseApp.getInstance())
                .<SbtPlayerRemoteContext>map(SbtPlayerCastContext::new)
                .orElse(SbtPlayerRemoteContext.EMPTY);
    }
}
