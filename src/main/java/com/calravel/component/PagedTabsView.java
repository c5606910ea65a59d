package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PagedTabsView extends LinearLayout {

    public PagedTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
