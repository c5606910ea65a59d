/*
 * Container for the app's StationService and for the Initialization built on that same service, so
 * start-up loading and other callers share one station source.
 */
package com.calravel.pma;

import com.calravel.pra.initialization.Initialization;

/**
 * Holds the station service and the start-up work built on it.
 */
public class Pma {

    private final StationService mStationService;
    private final Initialization mInitialization;

    public Pma(StationService stationService) {
        mStationService = stationService;
        mInitialization = new Initialization(stationService);
    }

    public Initialization getInitialization() {
        return mInitialization;
    }

    public StationService getStationService() {
        return mStationService;
    }
}
