package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit, which no registry serves: the app's consumer key and secret.
 */
public class TwitterAuthConfig {

    /**
     * The key and secret are stored as given, with none of the getConsumerKey or getConsumerSecret
     * accessors that the Twitter Kit class offers.
     */
    final String consumerKey;
    final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
