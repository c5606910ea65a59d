/*
 * TextView subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.calravel.pra.pbs.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShrinkingTextView extends TextView {

    public ShrinkingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
