/*
 * Static factories that wrap items in an SbtMediaSourceBase, plus a lookup of an item's position
 * by its original URI.
 */
package com.calravel.player;

import android.net.Uri;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

public final class SbtMediaSources {

    private SbtMediaSources() {
    }

    public static SbtMediaSource of(List<SbtMediaItem> items) {
        return new SbtMediaSourceBase(items);
    }

    public static SbtMediaSource of(SbtMediaItem... items) {
        return of(Arrays.asList(items));
    }

    public static SbtMediaSource single(Uri uri, SbtMediaSource.ContentType contentType, SbtMediaInfo sbtMediaInfo) {
        SbtMediaItem item = SbtMediaItem.item(uri, contentType, sbtMediaInfo);
        return SbtMediaSources.of(item);
    }

    public static int getIndexByOriginalUri(SbtMediaSource source, Uri uri) {
        // Returns the first matching index, or -1 when none matches. For items with URIs a, b, a
        // and uri a, the result is 0.
        return Stream.of(source.getItems()).findIndexed((index, item) -> item.getOriginalUri().equals(uri))
                .mapToInt(IntPair::getFirst)
                .orElse(-1);
    }
}
