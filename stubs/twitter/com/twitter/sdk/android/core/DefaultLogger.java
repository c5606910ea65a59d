package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit, which no registry serves: the log level the kit was given.
 */
public class DefaultLogger {

    /**
     * Only stores the level and writes nothing, whereas the Twitter Kit's DefaultLogger sends
     * messages at or above that level to Android's log.
     */
    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
