/*
 * A TableLayout that can be used from XML layouts, with no behaviour of its own.
 */
package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class Table extends TableLayout {

    public Table(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
