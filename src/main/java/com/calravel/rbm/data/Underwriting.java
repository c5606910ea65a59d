/*
 * Holds one sponsor message of a station as read from JSON: its visual ads, preroll URLs and
 * display settings. It also carries station and AdsWizz details, which are transient and filled in
 * after loading. The banner and full-screen checks look for a style prefix anywhere in the visual
 * ad list. findVisualAdsByStyle needs an exact style match.
 */
package com.calravel.rbm.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A sponsor message of a station: banner ads ("Banner..." styles), full-screen preroll ads
 * ("Full..." styles), thumbnails mixed into feeds ("RSSThumbnail") and audio or video prerolls.
 */
public class Underwriting {
    private int underwritingId;
    private boolean active;
    /**
     * Boxed so a missing weight stays null rather than 0.
     */
    private Integer frequency;
    private boolean skippable;
    private int displayDuration;
    private String audioPrerollUrl;
    private String videoPrerollUrl;
    private List<VisualAd> visualAds = new ArrayList<>();
    /**
     * transient, so never read from JSON; it stays 0 until setParentStationId runs, directly or
     * through ExtrasService.
     */
    private transient int parentStationId;
    /**
     * The three AdsWizz fields are set together by setAdsWizzInfo and hold null and 0 until then.
     */
    private transient String adsWizzContext;
    private transient int adsWizzZoneId;
    private transient int adsWizzLeaderboardZoneId;

    public int getUnderwritingId() {
        return underwritingId;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The weight of a random pick; null when the backend gives none.
     */
    public Integer getFrequency() {
        return frequency;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * Seconds.
     */
    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setVisualAds(List<VisualAd> visualAds) {
        this.visualAds = visualAds;
    }

    public boolean hasBannerVisualAd() {
        return hasVisualAdStyleStarting("Banner");
    }

    public boolean hasFullVisualAd() {
        return hasVisualAdStyleStarting("Full");
    }

    public boolean hasAudioPreroll() {
        // An empty URL counts as no preroll, the same as null.
        return audioPrerollUrl != null && !audioPrerollUrl.isEmpty();
    }

    public boolean hasVideoPreroll() {
        return videoPrerollUrl != null && !videoPrerollUrl.isEmpty();
    }

    /**
     * Matching is exact and case-sensitive, and ads with a null style never match. Returns a new
     * list, which is empty when nothing matches.
     */
    public Collection<VisualAd> findVisualAdsByStyle(String style) {
        List<VisualAd> result = new ArrayList<>();
        for (VisualAd ad : visualAds) {
            if (style.equals(ad.getStyle())) {
                result.add(ad);
            }
        }
        return result;
    }

    public void setParentStationId(int parentStationId) {
        this.parentStationId = parentStationId;
    }

    public void setAdsWizzInfo(String context, int zoneId, int leaderboardZoneId) {
        adsWizzContext = context;
        adsWizzZoneId = zoneId;
        adsWizzLeaderboardZoneId = leaderboardZoneId;
    }

    private boolean hasVisualAdStyleStarting(String prefix) {
        for (VisualAd ad : visualAds) {
            // A case-sensitive prefix test that skips null styles, so "bannerSmall" does not count
            // as a banner.
            if (ad.getStyle() != null && ad.getStyle().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
