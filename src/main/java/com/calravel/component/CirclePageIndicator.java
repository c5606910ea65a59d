/*
 * Custom view that draws a row of page dots. setCount and setCurrentItem store the new state and
 * request a redraw; onDraw lays out the dots from the view's current width and height.
 */
package com.calravel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page, the current one dark, centred in the view's height.
 */
public class CirclePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrentItem;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurrentItem(int index) {
        mCurrentItem = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float radius = getHeight() / 2f;
        final float step = radius * 4;
        // Each dot's diameter equals the view height, and centres are two diameters apart.
        // Example: height 10, width 100, 3 dots: radius 5, step 20, first centre at (100-40)/2 =
        // 30, then 50 and 70. An index outside 0 to count-1 darkens no dot.
        final float firstX = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrentItem ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(firstX + i * step, radius, radius, mPaint);
        }
    }
}
