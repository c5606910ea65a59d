/*
 * Process-wide settings of the station backend, plus the media types it serves. config is one
 * shared instance, and its fields are volatile, so a value set on one thread is seen by calls made
 * on another.
 */
package com.calravel.rbm;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.IntSupplier;

/**
 * The station backend. Its settings are process-wide and read when a call is made.
 */
public class RbmApi {

    public static final Config config = new Config();

    public static class Config {
        /** Scheme, host, port and optional path prefix of the backend, e.g. "http://127.0.0.1:8099". */
        public volatile String baseUrl;
        public volatile IntSupplier brandStationIdSupplier;
        public volatile Consumer<Throwable> crashReporter;
    }

    public enum MediaType {
        mp3, aac, hls
    }
}
