/*
 * A WebView subclass with only the constructor used for XML inflation; it adds no behavior of its
 * own.
 */
package com.calravel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UnderwritingWebView extends WebView {

    public UnderwritingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
