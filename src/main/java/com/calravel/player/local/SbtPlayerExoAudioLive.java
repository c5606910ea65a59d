/*
 * Builds the on-demand ExoPlayer audio player with the application instance from BaseApp.
 */
package com.calravel.player.local;

import com.calravel.commons.android.app.BaseApp;

/**
 * Live audio plays through the same ExoPlayer path as on-demand audio; a live stream simply has no
 * known duration.
 */
public class SbtPlayerExoAudioLive extends SbtPlayerExoAudioOnDemand {
    /**
     * Package-private, so only code in this package creates it.
     */
    SbtPlayerExoAudioLive() {
        super(BaseApp.getInstance());
    }
}
