/*
 * Holds a context and an AlarmManager given at construction; it defines no other behaviour.
 */
package com.calravel.pra.pbs.schedule.alarm;

import android.content.Context;

import com.calravel.pma.alarm.app.AlarmManager;

public class ProgramAlarmManager {

    private final Context mContext;
    private final AlarmManager mAlarmManager;

    public ProgramAlarmManager(Context context, AlarmManager alarmManager) {
        mContext = context;
        mAlarmManager = alarmManager;
    }
}
