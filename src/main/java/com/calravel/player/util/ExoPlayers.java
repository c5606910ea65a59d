/*
 * Static helpers that link ExoPlayer to the app's player. One maps ExoPlayer playback-state
 * numbers to the app's PlaybackState. The others pick a media source by inferring the content type
 * from a URI: an HLS source for HLS and a progressive source for every other type.
 */
package com.calravel.player.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.calravel.commons.lang.LangUtils;
import com.calravel.player.SbtPlayer;

public final class ExoPlayers {

    public static SbtPlayer.PlaybackState convertState(int playbackState) {
        // Any value other than idle, buffering or ready, including ENDED and unknown numbers, maps
        // to ENDED.
        return (playbackState == Player.STATE_IDLE)
                ? SbtPlayer.PlaybackState.IDLE
                : (playbackState == Player.STATE_BUFFERING)
                ? SbtPlayer.PlaybackState.PREPARING
                : (playbackState == Player.STATE_READY)
                ? SbtPlayer.PlaybackState.READY
                : SbtPlayer.PlaybackState.ENDED;
    }

    public static BaseMediaSource createMediaSource(DataSource.Factory dataSourceFactory,
                                                    ExtractorsFactory extractorsFactory,
                                                    Uri uri) {
        // The type is inferred from the URI's string form; DASH and SmoothStreaming results also
        // take the progressive branch.
        @C.ContentType int contentType = Util.inferContentType(uri.toString());
        switch (contentType) {
            case C.TYPE_HLS:
                return createHlsMediaSource(dataSourceFactory, uri);
            default:
                return createProgressiveMediaSource(dataSourceFactory, extractorsFactory, uri);
        }
    }

    private static HlsMediaSource createHlsMediaSource(DataSource.Factory factory, Uri uri) {
        return new HlsMediaSource.Factory(factory).createMediaSource(uri);
    }

    private static ProgressiveMediaSource createProgressiveMediaSource(DataSource.Factory factory,
                                                                        ExtractorsFactory extractorsFactory, Uri uri) {
        return new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(uri);
    }

    // Checks the raw string first, then the parsed Uri; the Uri's result is used only if it has a scheme
    public static int inferContentType(String input) {
        // An HLS match on the raw string returns at once.
        int result = Util.inferContentType(input);
        switch (result) {
            case C.TYPE_HLS:
                return C.TYPE_HLS;
            default:
                final Uri uri = Uri.parse(input);
                // The parsed Uri is checked by its path, so a query string after the extension
                // doesn't hide an HLS address.
                result = Util.inferContentType(uri);
                switch (result) {
                    case C.TYPE_HLS:
                        return C.TYPE_HLS;
                    default:
                        // A schemeless input such as a bare file name gives a Uri with no scheme,
                        // so the raw-string result is used instead.
                        return LangUtils.isNotEmpty(uri.getScheme())
                                ? result
                                : Util.inferContentType(input);
                }
        }
    }

}
