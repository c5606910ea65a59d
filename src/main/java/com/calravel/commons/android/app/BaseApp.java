/*
 * Application subclass that stores itself in a static field in onCreate, so static helpers such as
 * Res and SimplePreferences can reach it. getInstance returns null until that has run. It also
 * keeps one random UUID per installation in a private preference file, and sends intents through
 * the in-process LocalBroadcastManager.
 */
package com.calravel.commons.android.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * Base of the application class: the running instance, an installation id, in-process broadcasts.
 */
public class BaseApp extends Application {

    private static final String PREFS = "base-app";
    private static final String GUID = "guid";

    private static BaseApp sInstance;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * Made on the first call and kept in the preferences, so it stays the same for this installation.
     */
    public synchronized String getGuid() {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString(GUID, guid).apply();
        }
        return guid;
    }

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
