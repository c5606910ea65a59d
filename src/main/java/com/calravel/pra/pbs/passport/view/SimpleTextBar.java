/*
 * LinearLayout subclass with only the constructor that layout inflation uses, taking a context and
 * XML attributes.
 */
package com.calravel.pra.pbs.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SimpleTextBar extends LinearLayout {

    public SimpleTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
