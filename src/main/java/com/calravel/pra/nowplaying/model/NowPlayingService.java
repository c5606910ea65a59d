/*
 * Holds the context it was constructed with; it has no other state or behaviour.
 */
package com.calravel.pra.nowplaying.model;

import android.content.Context;

public class NowPlayingService {

    private final Context mContext;

    public NowPlayingService(Context context) {
        mContext = context;
    }
}
