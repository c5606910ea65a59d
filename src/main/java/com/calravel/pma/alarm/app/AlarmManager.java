/*
 * Pairs a context with a name. The constructor is package-private, so instances come only from
 * AlarmManagerContext.createManager.
 */
package com.calravel.pma.alarm.app;

import android.content.Context;

/**
 * A named set of alarms; made by AlarmManagerContext.createManager.
 */
public class AlarmManager {

    private final Context mContext;
    private final String mName;

    AlarmManager(Context context, String name) {
        mContext = context;
        mName = name;
    }
}
