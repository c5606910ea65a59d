/*
 * Hands out OkHttp clients derived from one shared base client, so they share its connection pool
 * and threads. Each client reads the mutable Config.GLOBAL: the timeout when the client is built,
 * the user agent on every request.
 */
package com.calravel.commons.connection.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP client: every request carries the settings of Config.GLOBAL.
 */
public final class Httpx {

    private static final OkHttpClient BASE = new OkHttpClient();

    private Httpx() {
    }

    public static final class Config {
        public static final Config GLOBAL = new Config();

        public String userAgent;
        /**
         * In milliseconds. client() reads it when a client is built, so a change affects only
         * clients built afterwards.
         */
        public long readTimeout = 10000L;
    }

    /**
     * A client with the current read timeout that sets the user agent on each request.
     */
    public static OkHttpClient client() {
        return BASE.newBuilder()
                .readTimeout(Config.GLOBAL.readTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    // Read each time a request goes out, so a later change reaches clients already
                    // handed out. With null, the request's own headers are left as they are.
                    String userAgent = Config.GLOBAL.userAgent;
                    Request request = chain.request();
                    return chain.proceed(userAgent == null ? request
                            : request.newBuilder().header("User-Agent", userAgent).build());
                })
                .build();
    }

    public static Call request(String url) {
        // Builds a new client for every call. The Call is only prepared here, not executed.
        return client().newCall(new Request.Builder().url(url).build());
    }
}
