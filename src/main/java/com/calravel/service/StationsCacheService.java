/*
 * Holds the credentials provider given at construction and does nothing else with it.
 */
package com.calravel.service;

import com.calravel.rbm.CredentialsProvider;

public class StationsCacheService {

    private final CredentialsProvider mCredentialsProvider;

    public StationsCacheService(CredentialsProvider credentialsProvider) {
        mCredentialsProvider = credentialsProvider;
    }
}
