/*
 * A LinearLayout that can be named in XML layouts; it adds no behaviour of its own.
 */
package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PlayerControl extends LinearLayout {

    public PlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
