/*
 * Shows a view or sets it to GONE, so a hidden view takes no layout space.
 */
package com.calravel.commons.android.util;

import android.view.View;

public final class Ui {

    private Ui() {
    }

    public static void setDisplaying(View view, boolean displaying) {
        view.setVisibility(displaying ? View.VISIBLE : View.GONE);
    }
}
