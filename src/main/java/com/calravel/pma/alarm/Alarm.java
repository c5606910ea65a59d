/*
 * Schedules the wake-up alarm from the settings and, when it fires, keeps the device awake for
 * playback. register stores the application context and sets or cancels a system alarm whose
 * PendingIntent starts ForegroundService with ACTION_ALARM; the service then calls acquireLocks.
 * acquireLocks reads the settings again and takes the locks only inside the due window, so a stale
 * or early start does nothing.
 */
package com.calravel.pma.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.calravel.App;
import com.calravel.configuration.SettingsProvider;
import com.calravel.pma.ForegroundService;
import com.calravel.rbm.impl.TimeUtils;

import java.util.Date;

/**
 * The wake-up alarm of the settings (alarm-enabled, alarm-time). It is due from its time for
 * ALARM_DURATION.
 */
public class Alarm {
    private static final String TAG = "Alarm";
    public static final String ACTION_ALARM = App.keys.action("ALARM");
    private static final long ALARM_DURATION = TimeUtils.minutes(30);

    private Context mContext;
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;

    /**
     * Schedules the alarm when it is on and its time is ahead; otherwise cancels a scheduled one.
     */
    public void register(Context context) {
        mContext = context.getApplicationContext();
        Intent intent = new Intent(mContext, ForegroundService.class).setAction(ACTION_ALARM);
        // Request code 0 and the same intent give the same PendingIntent each time, so a new set
        // replaces the old alarm and cancel finds it.
        PendingIntent operation = PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.AlarmManager alarmManager =
                (android.app.AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        SettingsProvider settings = SettingsProvider.getInstance();
        Date time = settings.getAlarmTime();
        // An alarm time in the past is not scheduled, and it clears any pending alarm.
        if (settings.isAlarmEnabled() && time != null && time.getTime() > System.currentTimeMillis()) {
            alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, time.getTime(), operation);
        } else {
            alarmManager.cancel(operation);
        }
    }

    /**
     * Keeps the CPU and Wi-Fi awake for the alarm's playback, only while the alarm is due. Needs
     * register(..) first.
     */
    public synchronized void acquireLocks() {
        SettingsProvider settings = SettingsProvider.getInstance();
        Date time = settings.getAlarmTime();
        // dueFor is the time left in the window. With the alarm at 7:00 and now 7:10, dueFor is 20
        // minutes and the locks are held that long. At 6:50 it is 40 minutes, above
        // ALARM_DURATION, so nothing happens; after 7:30 it is negative.
        long dueFor = time == null ? 0 : time.getTime() + ALARM_DURATION - System.currentTimeMillis();
        if (!settings.isAlarmEnabled() || dueFor <= 0 || dueFor > ALARM_DURATION) {
            return;
        }
        // The locks are created once and are not reference counted, so repeated calls renew them
        // instead of stacking holds.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "calravel:" + TAG);
            mWakeLock.setReferenceCounted(false);
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
            mWifiLock.setReferenceCounted(false);
        }
        // The wake lock times out by itself after dueFor. The Wi-Fi lock has no timeout, so its
        // release is posted to the main looper with the same delay.
        mWakeLock.acquire(dueFor);
        mWifiLock.acquire();
        new Handler(Looper.getMainLooper()).postDelayed(mWifiLock::release, dueFor);
    }
}
