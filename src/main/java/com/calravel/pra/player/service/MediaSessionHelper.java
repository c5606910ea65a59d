/*
 * Holds the context, the Player and the StationService passed at construction; it defines no
 * methods of its own.
 */
package com.calravel.pra.player.service;

import android.content.Context;

import com.calravel.pma.StationService;
import com.calravel.pra.player.Player;

public class MediaSessionHelper {

    private final Context mContext;
    private final Player mPlayer;
    private final StationService mStationService;

    public MediaSessionHelper(Context context, Player player, StationService stationService) {
        mContext = context;
        mPlayer = player;
        mStationService = stationService;
    }
}
