/*
 * Horizontal row of equally wide text tabs built from a StreamPickerAdapter and kept in step with
 * a CirclePageIndicator. setDataAdapter must come first, because notifyDataSetChanged and
 * setCurrentItem use the adapter and the indicator without null checks. A tap marks its tab, moves
 * the indicator and then calls the listener. Calling setCurrentItem directly never calls the
 * listener.
 */
package com.calravel.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.adapters.StreamPickerAdapter;

/**
 * A row of station tabs. The selected tab is marked, a tap selects a tab and tells the listener,
 * and the page indicator shows one dot per station.
 */
public class PagedTabsView extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int tabIndex);
    }

    private StreamPickerAdapter mAdapter;
    private CirclePageIndicator mPageIndicator;
    private OnTabSelectListener mListener;
    /**
     * Kept so that a rebuild can mark the same tab again.
     */
    private int mCurrentItem;

    public PagedTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDataAdapter(StreamPickerAdapter adapter, CirclePageIndicator pageIndicator) {
        mAdapter = adapter;
        mPageIndicator = pageIndicator;
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        mCurrentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child is a TextView tab created by notifyDataSetChanged.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        mPageIndicator.setCurrentItem(index);
    }

    /**
     * Rebuilds the tabs from the adapter's stations.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        // Example: on a screen with density 2, the 12 dp padding becomes 24 px on each side.
        final int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so each click listener reports its own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(mAdapter.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> {
                setCurrentItem(index);
                if (mListener != null) mListener.onTabSelect(index);
            });
            // Width 0 with weight 1 splits the row evenly among the tabs. Long names are cut to
            // one line with an ellipsis.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mPageIndicator.setCount(mAdapter.getCount());
        // Re-applies the stored selection to the new tabs. If the list has shrunk below that
        // index, no tab and no dot is marked.
        setCurrentItem(mCurrentItem);
    }
}
