/*
 * Holds an image downloader for Universal Image Loader that fetches network images through the
 * app's Httpx client instead of the library's own connection.
 */
package com.calravel.utils;

import android.content.Context;

import com.calravel.commons.connection.http.Httpx;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public final class Resizer {

    private Resizer() {
    }

    /**
     * Loads network images through the app's HTTP client, so they carry its user agent and timeouts.
     */
    public static class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            // On success the response stays open, and closing the returned body stream releases
            // it.
            Response response = Httpx.request(imageUri).execute();
            if (!response.isSuccessful()) {
                // Closed before throwing, because no stream is handed out that could release it
                // later.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + imageUri);
            }
            return response.body().byteStream();
        }
    }
}
