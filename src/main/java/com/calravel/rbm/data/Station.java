/*
 * Holds one station's data as read from the backend: its streams, news feeds, screen layouts and
 * underwritings. The lists start empty, so a station whose JSON has no such array keeps an empty
 * list rather than null. findUnderwritingById searches the underwriting list and hands back
 * whichever entry matches, active or not.
 */
package com.calravel.rbm.data;

import com.calravel.rbm.RbmApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A station as the backend sends it (JSON, read by Gson: the field names are the JSON names).
 */
public class Station {
    private int id;
    private String name;
    /**
     * Boxed so a missing value stays null instead of becoming 0.
     */
    private Integer stationGroupOrder;
    private boolean authenticatedLiveContent;
    private int replayUnderwritingDelay;
    private Integer newsFeedsSegmentsToDisplay;
    /**
     * Initialized here so the getters return an empty list, not null, when the JSON omits the
     * array.
     */
    private List<LiveStream> streams = new ArrayList<>();
    private List<NewsFeed> newsFeeds = new ArrayList<>();
    private List<StationLayout> stationLayouts = new ArrayList<>();
    private List<Underwriting> underwritings = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The station's place in its group; null when the backend gives none.
     */
    public Integer getStationGroupOrder() {
        return stationGroupOrder;
    }

    public boolean hasAuthenticatedLiveContent() {
        return authenticatedLiveContent;
    }

    /**
     * Minutes to wait before a large visual underwriting is shown again.
     */
    public int getReplayUnderwritingDelay() {
        return replayUnderwritingDelay;
    }

    public Integer getNewsFeedsSegmentsToDisplay() {
        return newsFeedsSegmentsToDisplay;
    }

    public List<LiveStream> getStreams() {
        return streams;
    }

    public List<NewsFeed> getNewsFeeds() {
        return newsFeeds;
    }

    public List<StationLayout> getStationLayouts() {
        return stationLayouts;
    }

    /**
     * Returns the stored list itself, so changes made through it change the station.
     */
    public List<Underwriting> getUnderwritings() {
        return underwritings;
    }

    /**
     * Active or not; null when the station has no underwriting with that id.
     */
    public Underwriting findUnderwritingById(int underwritingId) {
        // Scans in list order, so if ids repeat, the first underwriting with a matching id is the
        // one returned.
        for (Underwriting underwriting : underwritings) {
            if (underwriting.getUnderwritingId() == underwritingId) {
                return underwriting;
            }
        }
        return null;
    }

    public static class LiveStream {
        private String url;
        private RbmApi.MediaType mediaType;
    }

    public static class NewsFeed {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
