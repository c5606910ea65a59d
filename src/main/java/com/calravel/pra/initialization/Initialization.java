/*
 * Starts the station list load whenever an activity is created. Initialization is given the
 * StationService. registerActivityOnCreateListener must be called once with the Application; after
 * that, every onActivityCreated subscribes to StationService.getStations on an IO thread. Calling
 * it twice registers a second listener and doubles the loads.
 */
package com.calravel.pra.initialization;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.calravel.pma.StationService;

import io.reactivex.schedulers.Schedulers;

/**
 * Start-up work done when the app's activities are created.
 */
public class Initialization {
    private static final String TAG = "Initialization";

    private final StationService mStationService;

    public Initialization(StationService stationService) {
        mStationService = stationService;
    }

    /**
     * Each activity creation makes sure the station list is loaded; the list is cached, so this
     * goes to the server only when the cache has expired.
     */
    public void registerActivityOnCreateListener(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // This runs on every creation, including an activity recreated after a
                // configuration change. The loaded stations are ignored here; the subscription
                // only starts the load.
                mStationService.getStations()
                        .subscribeOn(Schedulers.io())
                        .subscribe(stations -> { }, error -> Log.w(TAG, "Can't load the stations", error));
            }

            // The interface requires every callback; only creation does any work.
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
