/*
 * Reads a bundled asset file fully into a String.
 */
package com.calravel.pra.common.android;

import android.content.Context;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class Assets {

    private Assets() {
    }

    /**
     * The asset at the given path as UTF-8 text.
     */
    public static String read(Context context, String assetPath) throws IOException {
        // The asset is decoded as UTF-8 whatever the platform's default charset. A missing asset
        // throws IOException, and try-with-resources closes the reader and the asset stream on
        // every path.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            return CharStreams.toString(reader);
        }
    }
}
