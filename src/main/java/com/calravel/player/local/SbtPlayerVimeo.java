/*
 * Plays a Vimeo item by first fetching a stream URL for its video id and then preparing a
 * single-item source built from that URL, which the inherited ExoPlayer video path plays. When no
 * URL comes back, the original link is opened in an external activity instead.
 */
package com.calravel.player.local;

import android.content.Intent;
import android.net.Uri;

import com.calravel.commons.android.app.BaseApp;
import com.calravel.commons.lang.LangUtils;
import com.calravel.player.SbtMediaInfo;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSources;
import com.calravel.player.util.Vimeo;

public class SbtPlayerVimeo extends SbtPlayerExoVideo {
    /**
     * Once set it stays true, so every later prepare goes straight to the video path without
     * fetching.
     */
    private boolean streamUrlFound;

    private void startVimeoVideoInWebPlayer(final String originalString) {
        if (LangUtils.isEmpty(originalString)) { return; }

        final Uri uri = Uri.parse(originalString);
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        BaseApp.getInstance().startActivity(videoIntent);
    }

    @Override
    protected void onItemPrepared(final int position, final SbtMediaItem item, final boolean autoplay) {
        if (streamUrlFound) {
            super.onItemPrepared(position, item, autoplay);
        } else {
            // Reads the item from the media source, so the original Vimeo link is used rather than
            // an already resolved one.
            final SbtMediaItem origItem = getMediaSource().getItem(position);
            final String originalString = origItem.getOriginalUri().toString();
            final String vimeoId = Vimeo.parseVideoId(originalString);
            // Falls back to the external web player when no stream URL can be fetched
            Vimeo.asyncFetchVideoUrl(vimeoId, streamUrl -> {
                if (streamUrl != null) {
                    streamUrlFound = true;
                    // prepare leads back into onItemPrepared, which now takes the streamUrlFound
                    // branch and plays the fetched stream.
                    prepare(SbtMediaSources.single(Uri.parse(streamUrl), origItem.getContentType(), new SbtMediaInfo()));
                } else {
                    startVimeoVideoInWebPlayer(originalString);
                }
            });
        }
    }
}
