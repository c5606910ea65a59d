/*
 * FrameLayout subclass with only the constructor used when it is inflated from XML.
 */
package com.calravel.pra.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
