/*
 * A HorizontalScrollView that can be used from XML layouts; it adds nothing to the platform view's
 * behaviour.
 */
package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabPageIndicator extends HorizontalScrollView {

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
