/*
 * Mutable model of one feed item, filled in through setters, together with the row summary and
 * parent types used with it. Each instance takes a process-unique internal id when it is created,
 * independent of the feed's own id, and ShortInfo carries that id. Playable media is judged by the
 * audio and video URLs. The start and end times are ZonedDateTime values from the threetenbp
 * library. Parent and ShortInfo are immutable value holders.
 */
package com.calravel.rbm.data;

import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An item of a feed (a story, an episode, a clip).
 */
public class Segment {
    /**
     * Starts at 1 and is incremented atomically, so segments created on different threads still
     * get distinct ids: 1, 2, 3 in creation order.
     */
    private static final AtomicInteger NEXT_INTERNAL_ID = new AtomicInteger(1);

    /** Unique within the process and never 0, which marks ad rows (see ShortInfo). */
    private final int internalId = NEXT_INTERNAL_ID.getAndIncrement();
    /**
     * The feed's own id, separate from internalId and set only through setId.
     */
    private int id;
    private String guid;
    private String feedUrl;
    private String title;
    private String url;
    private String imageUrl;
    private String audioUrl;
    private String videoUrl;
    private String onDemandSource;
    private String category;
    /**
     * Final and created empty; addAuthor only appends, so authors keep their order and duplicates
     * are kept.
     */
    private final List<String> authors = new ArrayList<>();
    /**
     * airDate is a java.util.Date with no zone, while startDate and endDate carry a time zone.
     */
    private Date airDate;
    private ZonedDateTime startDate;
    private ZonedDateTime endDate;
    private Program program;
    /**
     * Null until its setter is called, like displayMethod and program.
     */
    private Navigation selectNavigation;
    private DisplayMethod displayMethod;
    private boolean hidePlayer;
    private String pbsMmAssetId;
    private String pbsMmShowId;
    private boolean newsFeed;
    private String segmentDescription;
    private String shortDescription;
    /**
     * A plain mutable flag with no synchronisation.
     */
    private boolean selected;
    private int parentStationId;

    /**
     * Fixed for the object's lifetime; no setter changes it.
     */
    public int getInternalId() {
        return internalId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean hasAudio() {
        // A null URL and an empty URL both count as no audio, so "" gives false.
        return audioUrl != null && !audioUrl.isEmpty();
    }

    public boolean hasVideo() {
        // Same rule as hasAudio, applied to the video URL.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public void setOnDemandSource(String onDemandSource) {
        this.onDemandSource = onDemandSource;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void addAuthor(String author) {
        // No null or duplicate check; every call adds one entry.
        authors.add(author);
    }

    public void setAirDate(Date airDate) {
        this.airDate = airDate;
    }

    public ZonedDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(ZonedDateTime startDate) {
        this.startDate = startDate;
    }

    public ZonedDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(ZonedDateTime endDate) {
        this.endDate = endDate;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setSelectNavigation(Navigation selectNavigation) {
        this.selectNavigation = selectNavigation;
    }

    public void setDisplayMethod(DisplayMethod displayMethod) {
        this.displayMethod = displayMethod;
    }

    public void setHidePlayer(boolean hidePlayer) {
        this.hidePlayer = hidePlayer;
    }

    public void setPbsMmAssetId(String pbsMmAssetId) {
        this.pbsMmAssetId = pbsMmAssetId;
    }

    public void setPbsMmShowId(String pbsMmShowId) {
        this.pbsMmShowId = pbsMmShowId;
    }

    public void setNewsFeed(boolean newsFeed) {
        this.newsFeed = newsFeed;
    }

    public String getSegmentDescription() {
        return segmentDescription;
    }

    public void setSegmentDescription(String segmentDescription) {
        this.segmentDescription = segmentDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setParentStationId(int parentStationId) {
        this.parentStationId = parentStationId;
    }

    /**
     * Where selecting the segment leads.
     */
    public enum Navigation {
        DETAILS, PLAYER
    }

    public enum DisplayMethod {
        IN_APP, IN_BROWSER_LINK
    }

    /**
     * A parent of a feed item (nprml:parent), e.g. a topic or a program.
     */
    public static class Parent {
        /**
         * Plain public final fields. id is a long, unlike the segment's int id.
         */
        public final String type;
        public final long id;
        public final String title;
        public final String apiLink;
        public final String htmlLink;

        /**
         * Every field is set once here, and the class has no setters.
         */
        public Parent(String type, long id, String title, String apiLink, String htmlLink) {
            this.type = type;
            this.id = id;
            this.title = title;
            this.apiLink = apiLink;
            this.htmlLink = htmlLink;
        }
    }

    /**
     * What a list row shows of a segment. An internal id of 0 marks an ad row whose summary is the
     * URL it opens.
     */
    public static class ShortInfo {
        public final int internalId;
        public final String title;
        public final String imageUrl;
        public final boolean hasAudio;
        public final boolean hasVideo;
        public final String category;
        public final boolean selected;
        public final String summary;
        public final ZonedDateTime startDate;
        public final ZonedDateTime endDate;

        /**
         * A ShortInfo never changes after this constructor and keeps no reference to any Segment,
         * so a later change to a segment needs a new instance.
         */
        public ShortInfo(int internalId, String title, String imageUrl, boolean hasAudio, boolean hasVideo,
                         String category, boolean selected, String summary, ZonedDateTime startDate,
                         ZonedDateTime endDate) {
            this.internalId = internalId;
            this.title = title;
            this.imageUrl = imageUrl;
            this.hasAudio = hasAudio;
            this.hasVideo = hasVideo;
            this.category = category;
            this.selected = selected;
            this.summary = summary;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSummary() {
            return summary;
        }
    }
}
