/*
 * A factory that a remote target provides, with EMPTY for the case of no target.
 */
package com.calravel.player.remote;

import com.calravel.player.SbtPlayer;

/**
 * A remote playback target (a Cast device, ...) that makes the player driving it.
 */
public interface SbtPlayerRemoteContext {

    SbtPlayer createPlayer();

    /**
     * No remote target: its player is the empty player.
     */
    SbtPlayerRemoteContext EMPTY = () -> SbtPlayer.EMPTY;
}
