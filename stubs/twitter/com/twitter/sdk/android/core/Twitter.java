package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit, which no registry serves: initialize only keeps the configuration.
 */
public final class Twitter {

    private static volatile TwitterConfig sConfig;

    private Twitter() {
    }

    /**
     * Only keeps the configuration, which nothing here reads; the Twitter Kit's initialize sets up
     * the shared instance that its getInstance returns, and this stub has no getInstance.
     */
    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }
}
