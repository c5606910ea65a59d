/*
 * A single SQLiteOpenHelper for the "cache.db" file, shared through get.
 */
package com.calravel.pra.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's cache database, one per process.
 */
public class CacheDatabase extends SQLiteOpenHelper {

    private static final String NAME = "cache.db";
    private static final int VERSION = 1;

    private static CacheDatabase sInstance;

    private CacheDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized CacheDatabase get(Context context) {
        // Storing the application context keeps the singleton from holding an activity.
        // synchronized ensures one helper, and so one database connection, per process.
        if (sInstance == null) {
            sInstance = new CacheDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The helper creates no tables, and raising VERSION runs onUpgrade, which changes nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
