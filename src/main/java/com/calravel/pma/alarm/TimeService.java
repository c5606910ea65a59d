/*
 * Holds the context it was built with; it has no other state or behaviour.
 */
package com.calravel.pma.alarm;

import android.content.Context;

public class TimeService {

    private final Context mContext;

    public TimeService(Context context) {
        mContext = context;
    }
}
