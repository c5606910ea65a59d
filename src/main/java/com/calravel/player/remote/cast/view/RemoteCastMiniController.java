/*
 * A LinearLayout with only the constructor that XML inflation calls, adding no behaviour of its
 * own.
 */
package com.calravel.player.remote.cast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RemoteCastMiniController extends LinearLayout {

    public RemoteCastMiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
