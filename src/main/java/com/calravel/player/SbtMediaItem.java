/*
 * Describes one playable entry: the URI it was created with, its content type and info, and a hook
 * that rewrites the URI before resolution. Most fields are fixed at construction. The resolved URI
 * is filled in later by SbtMediaSourceBase when item preparation succeeds, and backup URLs can be
 * attached at any time. The static item factories fill in defaults step by step and end in the
 * package-private constructor.
 */
package com.calravel.player;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.google.common.base.MoreObjects;
import com.calravel.commons.func.Function;
import com.calravel.commons.lang.LangUtils;

import java.util.ArrayList;
import java.util.List;

public class SbtMediaItem {
    private static final String TAG = "SbtMediaItem";

    private final Uri originalUri;
    private final SbtMediaSource.ContentType contentType;
    private final SbtMediaInfo sbtMediaInfo;

    /**
     * Null until setResolvedUri runs, so getResolvedUri returns an empty Optional until
     * preparation has completed.
     */
    private Uri resolvedUri;
    private List<String> backupUrls;
    private final Function<Uri, Uri> onPrepare;

    SbtMediaItem(Uri originalUri, SbtMediaSource.ContentType contentType, SbtMediaInfo sbtMediaInfo, Function<Uri, Uri> onPrepare) {
        this.originalUri = originalUri;
        this.contentType = contentType;
        this.sbtMediaInfo = sbtMediaInfo;
        this.onPrepare = onPrepare;
    }

    public Uri getOriginalUri() {
        return originalUri;
    }

    public SbtMediaSource.ContentType getContentType() {
        return contentType;
    }

    public SbtMediaInfo getSbtMediaInfo() {
        return sbtMediaInfo;
    }

    public Optional<Uri> getResolvedUri() {
        return Optional.ofNullable(resolvedUri);
    }

    public List<String> getBackupUrls() {
        return LangUtils.immutable(backupUrls);
    }

    public void setBackupUrls(List<String> backupUrls) {
        // The list is copied, so later changes to the caller's list do not reach this item.
        this.backupUrls = new ArrayList<>(backupUrls);
    }

    /**
     * The original URI comes first, then the backups in order. With two backups the result has
     * three entries, with the original at index 0. The returned list is a new mutable list each
     * call.
     */
    public List<String> getAllUrls() {
        List<String> backupUrls = getBackupUrls();
        List<String> all = new ArrayList<>(1 + backupUrls.size());
        all.add(getOriginalUri().toString());
        all.addAll(backupUrls);
        return all;
    }

    public Function<Uri, Uri> getOnPrepare() {
        return onPrepare;
    }

    @Override
    public String toString() {
        // Only the original URI and content type are printed; the info, backups and resolved URI
        // are left out.
        return MoreObjects.toStringHelper(this)
                .add("originalUri", originalUri)
                .add("contentType", contentType)
                .toString();
    }

    void setResolvedUri(Uri resolvedUri) {
        this.resolvedUri = resolvedUri;
    }

    public static SbtMediaItem item(Uri originalUri, SbtMediaSource.ContentType contentType, SbtMediaInfo sbtMediaInfo, Function<Uri, Uri> onPrepare) {
        return new SbtMediaItem(originalUri, contentType, sbtMediaInfo, onPrepare);
    }

    public static SbtMediaItem item(Uri originalUri, SbtMediaSource.ContentType contentType, SbtMediaInfo sbtMediaInfo) {
        return item(originalUri, contentType, sbtMediaInfo, Function.identity());
    }

    public static SbtMediaItem item(Uri originalUri) {
        return item(originalUri, SbtMediaSource.ContentType.ITEM_ON_DEMAND, SbtMediaInfo.EMPTY);
    }
}
