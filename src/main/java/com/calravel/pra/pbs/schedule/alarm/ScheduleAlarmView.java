/*
 * ImageView subclass with only the constructor used when it is inflated from XML.
 */
package com.calravel.pra.pbs.schedule.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScheduleAlarmView extends ImageView {

    public ScheduleAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
