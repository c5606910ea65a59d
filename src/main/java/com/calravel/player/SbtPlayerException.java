/*
 * Wraps any Throwable, including null, in one checked type for player listeners.
 */
package com.calravel.player;

/**
 * A playback failure; the cause is null when the player got no detail (e.g. a Cast receiver error).
 */
public class SbtPlayerException extends Exception {
    public SbtPlayerException(Throwable cause) {
        super(cause);
    }
}
