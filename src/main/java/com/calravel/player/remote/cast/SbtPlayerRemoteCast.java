/*
 * Drives playback on a Google Cast receiver for the shared player base. The base chooses the item
 * and calls onItemPrepared, which turns the item into Cast media info and loads it on the current
 * session's remote media client; play, pause, stop and seek go to that same client. Each call
 * looks up the client again from the cast context, so commands do nothing while no session is
 * connected. Receiver state comes back through one callback object that turns Cast player states
 * into the base's report methods.
 */
package com.calravel.player.remote.cast;

import android.graphics.Point;
import android.net.Uri;
import android.util.Log;

import com.annimon.stream.Exceptional;
import com.annimon.stream.Optional;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.common.net.MediaType;
import com.calravel.player.SbtMediaInfo;
import com.calravel.player.SbtMediaItem;
import com.calravel.player.SbtMediaSource;
import com.calravel.player.base.SbtPlayerBase;

import org.json.JSONObject;

public class SbtPlayerRemoteCast extends SbtPlayerBase {

    private static final String TAG = "SbtPlayerRemoteCast";

    /**
     * Holds the context, not a session, so each lookup finds whichever session is current at that
     * moment.
     */
    private final CastContext castContext;

    /**
     * A single callback instance is reused for every load, which lets onItemPrepared remove it
     * before adding it again.
     */
    private final RemoteMediaClient.Callback mListener;

    @Deprecated
    public final SbtMediaInfo info = new SbtMediaInfo();

    /**
     * Only stores the context; no client is touched until an item is prepared.
     */
    public SbtPlayerRemoteCast(CastContext castContext) {
        this.castContext = castContext;
        mListener = new RemoteListener();
    }

    @Override
    public void seekTo(long offset) {
        // The offset goes through unchanged as the seek position in milliseconds; with no session
        // the seek is dropped.
        getRemoteMediaClient().ifPresent(client -> client.seek(buildSeekOptions(offset)));
    }

    @Override
    public long getPosition() {
        int i = getCurrentItemIndex();
        // With no current item the position is -1. Live items always report 0. Without a client
        // the position is also 0.
        if (i == INDEX_UNSET) {
            return -1;
        }
        if (getMediaSource().getItem(i).getContentType() == SbtMediaSource.ContentType.ITEM_LIVE) {
            return 0;
        }
        return getRemoteMediaClient().mapToLong(RemoteMediaClient::getApproximateStreamPosition)
                .orElse(0L);
    }

    @Override
    public long getDuration() {
        int i = getCurrentItemIndex();
        // Follows the same rules as getPosition: -1 with no current item, 0 for live items, 0 when
        // no client is reachable, and otherwise the duration the receiver reports.
        if (i == INDEX_UNSET) {
            return -1;
        }
        if (getMediaSource().getItem(i).getContentType() == SbtMediaSource.ContentType.ITEM_LIVE) {
            return 0;
        }
        return getRemoteMediaClient().mapToLong(RemoteMediaClient::getStreamDuration)
                .orElse(0);
    }

    @Override
    public long getBufferDuration() {
        // Reports the whole duration as buffered, so callers see a remote stream as fully loaded.
        return getDuration();
    }

    @Override
    public int getLoadingPercentage() {
        return 0; // Not implemented, for now
    }

    @Override
    public long getTimeToLive() {
        return 0; // Not implemented
    }

    @Override
    protected void onItemPrepared(int i, SbtMediaItem item, boolean playWhenReady) {
        RemoteMediaClient client = getRemoteMediaClient().orElse(null);
        // With no session the item is neither loaded nor given a listener.
        if (client == null) {
            return;
        }

        // Removing before adding leaves one registration of the shared callback when several items
        // are prepared on the same client.
        client.unregisterCallback(mListener);
        client.registerCallback(mListener);

        MediaInfo castMediaInfo = createCastMediaInfo(item);

        // Autoplay follows playWhenReady; when it is false, starting playback is left to a later
        // doPlay.
        MediaLoadRequestData requestData = new MediaLoadRequestData.Builder()
                .setMediaInfo(castMediaInfo)
                .setAutoplay(playWhenReady)
                .build();

        // The load result is not awaited here; the outcome arrives through the callback's status
        // updates.
        client.load(requestData);
    }

    @Override
    protected void doPause() {
        getRemoteMediaClient().ifPresent(RemoteMediaClient::pause);
    }

    @Override
    protected void doPlay() {
        getRemoteMediaClient().ifPresent(RemoteMediaClient::play);
    }

    @Override
    protected void doStop() {
        getRemoteMediaClient().ifPresent(RemoteMediaClient::stop);
    }

    Optional<RemoteMediaClient> getRemoteMediaClient() {
        // Two nullable steps: no current session, or a session without a client, both give an
        // empty Optional.
        return Optional.ofNullable(castContext.getSessionManager().getCurrentCastSession())
                .flatMap(c -> Optional.ofNullable(c.getRemoteMediaClient()));
    }

    private static MediaInfo createCastMediaInfo(SbtMediaItem item) {
        SbtMediaInfo info = item.getSbtMediaInfo();

        MediaMetadata metadata = new MediaMetadata();
        // Title, subtitle and an optional image go into Cast metadata.
        metadata.putString(MediaMetadata.KEY_TITLE, info.title());
        metadata.putString(MediaMetadata.KEY_SUBTITLE, info.subtitle());
        Uri imageUri = info.imageUri();
        if (imageUri != null) {
            Point imageSize = info.imageSize();
            // The image carries a width and height only when the item knows its size.
            metadata.addImage(imageSize != null
                    ? new WebImage(imageUri, imageSize.x, imageSize.y)
                    : new WebImage(imageUri));
        }

        // The content id is the item's resolved URI, read with get(), so the item must already be
        // resolved. Live items stream as live and all others as buffered. A missing description
        // gives null custom data, and a JSON failure is logged and also gives null rather than
        // stopping the load. Only video items get the generic video MIME type; every other content
        // type, live included, is sent as generic audio.
        MediaInfo.Builder b =
                new MediaInfo.Builder(item.getResolvedUri().get().toString())
                        .setStreamType(item.getContentType() == SbtMediaSource.ContentType.ITEM_LIVE
                                ? MediaInfo.STREAM_TYPE_LIVE
                                : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setMetadata(metadata)
                        .setCustomData(Optional.ofNullable(info.description())
                                .flatMap(description ->
                                        Exceptional.of(() -> new JSONObject()
                                                .put("description", description))
                                                .ifException(e -> Log.w(TAG, "Failed to add description"))
                                                .getOptional())
                                .orElse(null))
                        .setContentType(item.getContentType() == SbtMediaSource.ContentType.ITEM_VIDEO
                                ? MediaType.ANY_VIDEO_TYPE.toString()
                                : MediaType.ANY_AUDIO_TYPE.toString());

        // Duration is always sent as unknown; getDuration later reads the value the receiver
        // reports.
        b.setStreamDuration(MediaInfo.UNKNOWN_DURATION);
        return b.build();
    }

    private static MediaSeekOptions buildSeekOptions(long offset) {
        return new MediaSeekOptions.Builder().setPosition(offset).build();
    }

    /*
     * Listener
     */

    private class RemoteListener extends RemoteMediaClient.Callback {

        @Override
        public void onStatusUpdated() {
            // Runs on each status change of the client and maps its player state to the base's
            // report methods.
            RemoteMediaClient client = getRemoteMediaClient().orElse(null);
            if (client == null) {
                // Nothing is reported when no client can be found at update time.
                Log.wtf(TAG, "Handling status update from RemoteMediaClient which is null?");
                return;
            }
            // Player states not listed here produce no report.
            switch (client.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_IDLE: {
                    // Finished, canceled and interrupted all count as ended; an idle reason not
                    // listed reports nothing.
                    switch (client.getIdleReason()) {
                        case MediaStatus.IDLE_REASON_NONE:
                            reportIdle();
                            break;
                        case MediaStatus.IDLE_REASON_FINISHED:
                        case MediaStatus.IDLE_REASON_CANCELED:
                        case MediaStatus.IDLE_REASON_INTERRUPTED:
                            reportEnded();
                            break;
                        case MediaStatus.IDLE_REASON_ERROR:
                            // The status gives no exception object here, so the error is reported
                            // with null.
                            reportError(null);
                            break;
                    }
                    break;
                }
                case MediaStatus.PLAYER_STATE_PLAYING:
                    reportReadyAndPlaying();
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    reportReadyAndPaused();
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    // Receiver buffering counts as preparing, as ExoPlayer's buffering state does
                    // in convertState.
                    reportPreparing();
                    break;
            }
        }
    }
}
