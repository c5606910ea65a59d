/*
 * Declares the ad configuration for live streams. Configuration is a plain mutable holder of
 * flags, banner formats and a provider of the ad page HTML.
 */
package com.calravel.pma.triton;

import java.util.concurrent.Callable;

/**
 * The ad SDK of the live streams.
 */
public interface Triton {

    class Configuration {
        public boolean addLiveStreamUniqueId;
        public boolean displayFullScreenCompanion;
        public String bannerFormats;
        /** The HTML page that shows an ad; read on each call. */
        public Callable<String> adHtmlPage;
    }
}
