/*
 * Static shortcut that asks the player module's cast helper for a Cast context, using the app
 * instance; true when one is present.
 */
package com.calravel.pra.player.cast;

import com.calravel.commons.android.app.BaseApp;

public final class CastHelper {

    private CastHelper() {
    }

    /**
     * True when Play services can give a Cast context.
     */
    public static boolean isEnabled() {
        return com.calravel.player.remote.cast.CastHelper.getCastContext(BaseApp.getInstance()).isPresent();
    }
}
