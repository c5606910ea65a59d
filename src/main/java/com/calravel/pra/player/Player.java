package com.calravel.pra.player;

import android.content.Context;

import com.calravel.player.SbtPlayer;
import com.calravel.player.SbtPlayers;

/**
 * Holds the app's one local player.
 */
public class Player {

    private final Context mContext;
    private final SbtPlayer mLocalPlayer;

    private Player(Context context, SbtPlayer localPlayer) {
        mContext = context;
        mLocalPlayer = localPlayer;
    }

    public static Player create(Context context) {
        return new Player(context, SbtPlayers.create());
    }
}
