/*
 * Implements the ad interface by holding the application and the configuration given at
 * construction. The Configuration is kept by reference, so later changes to its fields are seen
 * here.
 */
package com.calravel.pma.triton.app;

import android.app.Application;

import com.calravel.pma.triton.Triton;

/**
 * Stand-in for the ad SDK: keeps its configuration and serves no ads.
 */
public class TritonImpl implements Triton {

    private final Application mApp;
    private final Configuration mConfiguration;

    public TritonImpl(Application app, Configuration configuration) {
        mApp = app;
        mConfiguration = configuration;
    }
}
