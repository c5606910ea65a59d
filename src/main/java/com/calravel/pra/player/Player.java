/*
 * Owns the local player for a context. The constructor is private, so create is the only way to
 * build one, and create gets the local player from SbtPlayers.create.
 */
package com.calravel.pra.player;

import android.content.Context;

import com.calravel.player.SbtPlayers;
import com.calravel.player.local.SbtPlayerLocal;

/**
 * Holds the app's one local player.
 */
public class Player {

    private final Context mContext;
    private final SbtPlayerLocal mLocalPlayer;

    private Player(Context context, SbtPlayerLocal localPlayer) {
        mContext = context;
        mLocalPlayer = localPlayer;
    }

    public static Player create(Context context) {
        return new Player(context, SbtPlayers.create());
    }
}
