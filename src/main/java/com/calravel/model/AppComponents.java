/*
 * Interface through which the application hands out its shared services: the data model, metrics,
 * now-playing, the pbsCove manager, the player, and a station cache service that is marked
 * deprecated.
 */
package com.calravel.model;

import com.calravel.pra.nowplaying.model.NowPlayingService;
import com.calravel.pra.pbs.passport.PbsPassportManager;
import com.calravel.pra.player.Player;
import com.calravel.service.StationsCacheService;

/**
 * The services the application hands out.
 */
public interface AppComponents {

    Model model();

    MetricsModel metrics();

    NowPlayingService nowPlaying();

    PbsPassportManager pbsCove();

    @Deprecated
    StationsCacheService stationCacheService();

    Player player();
}
