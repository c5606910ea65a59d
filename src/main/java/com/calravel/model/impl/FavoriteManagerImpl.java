/*
 * Answers one station's favourites questions from the app-private "favorites" preferences, using a
 * key prefix plus the station id. The station id is fixed when the object is built. Values are
 * read anew on every call, so later writes are seen.
 */
package com.calravel.model.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravel.App;
import com.calravel.model.FavoriteManager;
import com.calravel.rbm.data.Station;

/**
 * Reads a station's favourites entry from the "favorites" preferences: off, at position 0, until stored.
 */
public class FavoriteManagerImpl implements FavoriteManager {

    static final String PREFS = "favorites";
    /**
     * The keys for station 42 are "enabled-42" and "position-42".
     */
    static final String ENABLED = "enabled-";
    static final String POSITION = "position-";

    private final SharedPreferences mPrefs;
    private final int mStationId;

    public FavoriteManagerImpl(Station station) {
        mPrefs = App.ctx().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mStationId = station.getId();
    }

    @Override
    public boolean isEnabled() {
        return mPrefs.getBoolean(ENABLED + mStationId, false);
    }

    @Override
    public int getLayoutPosition() {
        return mPrefs.getInt(POSITION + mStationId, 0);
    }
}
