/*
 * Process-wide factory of named AlarmManager objects, which all share one application context.
 */
package com.calravel.pma.alarm.app;

import android.content.Context;

public class AlarmManagerContext {

    private static AlarmManagerContext sInstance;

    private final Context mContext;

    private AlarmManagerContext(Context context) {
        mContext = context;
    }

    public static synchronized AlarmManagerContext getSharedInstance(Context context) {
        // Keeping the application context avoids holding on to an activity. The first caller's
        // context is the one kept, and synchronized stops two threads from creating two instances.
        if (sInstance == null) {
            sInstance = new AlarmManagerContext(context.getApplicationContext());
        }
        return sInstance;
    }

    public AlarmManager createManager(String name) {
        return new AlarmManager(mContext, name);
    }
}
