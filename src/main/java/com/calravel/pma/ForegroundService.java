/*
 * Service that the scheduled alarm starts with ACTION_ALARM. On that action it has the app's Alarm
 * take its wake and Wi-Fi locks, and START_STICKY asks the system to restart it if it is killed.
 */
package com.calravel.pma;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calravel.App;
import com.calravel.pma.alarm.Alarm;

/**
 * Keeps the app's process running; the system restarts it when it is killed.
 */
public class ForegroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The wake-up alarm comes here; the app may have been running before it was due.
        if (intent != null && Alarm.ACTION_ALARM.equals(intent.getAction())) {
            App.ctx().getAlarm().acquireLocks();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
