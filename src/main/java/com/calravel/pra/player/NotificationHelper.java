/*
 * Holds the context it was constructed with; it has no other behaviour.
 */
package com.calravel.pra.player;

import android.content.Context;

public class NotificationHelper {

    private final Context mContext;

    public NotificationHelper(Context context) {
        mContext = context;
    }
}
