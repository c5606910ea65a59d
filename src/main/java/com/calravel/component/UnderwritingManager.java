/*
 * Chooses which underwriting to show for a station and builds the adwizz underwriting for it.
 * Static helpers keep a station's active underwritings, narrow them to banner or preroll content,
 * and pick one at random using per-item weights. Instance state holds the current live banner
 * pick, plus the adwizz underwritings that setAdwizzUnderwriting stores per station id.
 * refreshLiveUnderwriting must run after a station change for getLiveBannerUnderwriting to reflect
 * it, and observers of getUpdates hear every adwizz store. isNeedToReplayUnderwriting gates replay
 * on the per-station play time kept by SettingsProvider.
 */
package com.calravel.component;

import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.google.common.base.Function;
import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Res;
import com.calravel.commons.collect.CollectionUtils;
import com.calravel.commons.lang.LangUtils;
import com.calravel.messaging.GoogleServices;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.Underwriting;
import com.calravel.rbm.data.VisualAd;
import com.calravel.rbm.data.extra.ExtrasService;
import com.calravel.rbm.impl.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class UnderwritingManager {

    private static final String TAG = "UnderwritingManager";

    /**
     * FUNCTION_WEIGHT gives a null underwriting weight 0; otherwise it passes getFrequency to
     * LangUtils.check with this 100 as the fallback value.
     */
    private static final int DEFAULT_WEIGHT = 100;
    private static final Function<Underwriting, Integer> FUNCTION_WEIGHT = underwriting -> underwriting != null ? LangUtils.check(underwriting.getFrequency(), Integer.valueOf(DEFAULT_WEIGHT)) : Integer.valueOf(0);
    /**
     * An underwriting counts as preroll content if it has any one of a full visual ad, a video
     * preroll or an audio preroll; the predicate dereferences each item, so the list must hold no
     * null.
     */
    private static final Predicate<Underwriting> PREDICATE_CONTAINS_PREROLL = underwriting -> underwriting.hasFullVisualAd() || underwriting.hasVideoPreroll() || underwriting.hasAudioPreroll();

    /**
     * The last banner drawn by refreshLiveUnderwriting; it is null before the first refresh or
     * when the station had no active banner, and then getSegmentBannerUnderwriting draws afresh.
     */
    private Underwriting liveBannerUnderwriting;

    /**
     * java.util.Observable ignores notifyObservers unless its changed flag is set, and setChanged
     * is protected, so this override sets the flag itself; without it no observer would ever be
     * called.
     */
    private final Observable updates = new Observable() {

        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    };

    /**
     * Fixed at construction from two boolean resources; both must be true for
     * getLiveBannerUnderwriting to return the adwizz entry instead of the drawn banner.
     */
    private final boolean showAdWizz = Res.bool(R.bool.streamMetadataAdWizz) && Res.bool(R.bool.streamMetadataAdWizzDisplayFixedTopBanner);
    /**
     * Holds the adwizzUnderwritings entry for the station at the last refresh; a later
     * setAdwizzUnderwriting does not change it until refreshLiveUnderwriting runs again.
     */
    private Underwriting adwizzUnderwriting;

    // StationId => Underwriting
    private final SparseArray<Underwriting> adwizzUnderwritings = new SparseArray<>();

    //
    // methods to view liveBannerUnderwriting of segmentBannerUnderwriting
    //

    public void refreshLiveUnderwriting(final Station station) {
        // Each call draws a new weighted random banner, so two refreshes for the same station can
        // pick different ones.
        liveBannerUnderwriting = getNextBannerUnderwriting(station);
        // Null when no adwizz underwriting was stored for this station id.
        adwizzUnderwriting = adwizzUnderwritings.get(station.getId());
    }

    public Underwriting getLiveBannerUnderwriting() {
        // With showAdWizz set, this may return null even when the station has banners, because it
        // never falls back to liveBannerUnderwriting.
        return showAdWizz ? adwizzUnderwriting : liveBannerUnderwriting;
    }

    public Underwriting getSegmentBannerUnderwriting() {
        // The fallback draw for the live selected station is not cached, so each call made while
        // liveBannerUnderwriting is null may return a different banner.
        return liveBannerUnderwriting == null? getNextBannerUnderwriting(App.ctx().model().getLiveSelectedStation()) : liveBannerUnderwriting;
    }

    //
    //  methods to view adwizzUnderwriting
    //

    public void setAdwizzUnderwriting(Station station, Underwriting underwriting) {
        // A second store for the same station id replaces the first, and observers are told of
        // every store so they can refresh.
        adwizzUnderwritings.put(station.getId(), underwriting);
        updates.notifyObservers();
    }

    public Observable getUpdates() {
        return updates;
    }

    //
    // methods to get a random underwriting to be displayed
    //

    private static Stream<Underwriting> getActiveUnderwritings(final Station station) {
        // The shared first stage of every selection: only underwritings whose isActive is true
        // reach the banner, preroll or id filters.
        return Stream.of(station.getUnderwritings())
                .filter(Underwriting::isActive);
    }

    public static Underwriting getActiveUnderwritingById(final Station station,final int underwritingId) {
    	 // Returns the first active match in the station's list order, or null when no active
    	 // underwriting has that id.
    	 return getActiveUnderwritings(station)
                 .filter(u -> u.getUnderwritingId() == underwritingId)
                 .findFirst()
                 .orElse(null);
    }

    //
    // preroll
    //

    public static Underwriting getNextPrerollUnderwriting(final Station station) {
        List<Underwriting> prerollUnderwritings = getActiveUnderwritings(station)
                .filter(PREDICATE_CONTAINS_PREROLL)
                .toList();

        return getNextUnderwriting(prerollUnderwritings);
    }

    //
    // banner
    //

    public static Underwriting getNextBannerUnderwriting(final Station station) {
        List<Underwriting> bannerUnderwritings = getActiveUnderwritings(station)
                .filter(Underwriting::hasBannerVisualAd)
                .toList();

        return getNextUnderwriting(bannerUnderwritings);
    }

    //
    // basics
    //

    private static Underwriting getNextUnderwriting(final List<Underwriting> underwritings) {
        // Empty input returns null before any random pick, so null is what every getNext method
        // returns when no candidate passes its filters.
        if (LangUtils.isEmpty(underwritings)) {
            return null;
        }
        return getRandomUnderwriting(underwritings);
    }

    private static Underwriting getRandomUnderwriting(final List<Underwriting> underwritings) {
        return CollectionUtils.rndElement(underwritings, FUNCTION_WEIGHT);
    }

    public static Underwriting createAdWizzUnderwriting(final int displayDuration, final String context, final Station station, final Resources resources) {

        int adWizzZoneId = 0;
        int adWizzLeaderboardZoneId = 0;

        String[] streamMetadataAdWizzArray = resources.getStringArray(R.array.streamMetadataAdWizzArray);
        for (String streamMetadataAdWizz : streamMetadataAdWizzArray) {
            if (!LangUtils.isEmpty(streamMetadataAdWizz)) {
                // Each array entry is read as "stationId,zoneId,leaderboardZoneId"; for example
                // "12,345,678" on station 12 gives zone 345 and leaderboard zone 678, and the loop
                // stops at the first match.
                String[] values = streamMetadataAdWizz.split(",");
                if (!LangUtils.isEmpty(values)) {
                    try {
                        int stationId = Integer.parseInt(values[0]);
                        if (stationId == station.getId()) {
                            adWizzZoneId = Integer.parseInt(values[1]);
                            adWizzLeaderboardZoneId = Integer.parseInt(values[2]);
                            break;
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric field is reported and the loop moves on to the next entry;
                        // if no entry matches, both zone ids stay 0.
                        GoogleServices.reportCrash(e);
                    }
                }
            }
        }

        // The cb parameter is the current time in whole seconds, so requests made in different
        // seconds get different URLs.
        String adWizzLargeVisualUrl = "http://deliveryengine.streamguys.adswizz.com/afr?zoneid=" + adWizzZoneId + "&context=" + context +
                "&cb=" + System.currentTimeMillis() / 1000;

        final String adWizzLeaderboardUrl = "http://deliveryengine.streamguys.adswizz.com/afr?zoneid=" + adWizzLeaderboardZoneId + "&context=" + context +
                "&cb=" + System.currentTimeMillis() / 1000;

        Log.i("AdWizz", "AdWizz leaderboard URL: " + adWizzLeaderboardUrl);
        Log.i("AdWizz", "AdWizz Large Visual URL: " + adWizzLargeVisualUrl);

        // Capacity 9 covers the eight banners from createBanners plus one FullMedium visual, which
        // has no orientation and a size of zero.
        List<VisualAd> visualAds = new ArrayList<>(9);
        visualAds.addAll(createBanners(adWizzLeaderboardUrl));
        visualAds.add(createAd(adWizzLargeVisualUrl, "FullMedium", null, 0, 0));

        Underwriting adWizzUnderwriting = new Underwriting();
        adWizzUnderwriting.setSkippable(false);
        adWizzUnderwriting.setDisplayDuration(displayDuration);
        adWizzUnderwriting.setVisualAds(visualAds);
    
        // Runs after the visual ads are set, and receives the resolved zone ids together with the
        // context.
        ExtrasService.setupAdsWizzAllInfo(station, adWizzUnderwriting, context, adWizzZoneId, adWizzLeaderboardZoneId);

        return adWizzUnderwriting;
    }

    private static List<VisualAd> createBanners(final String adWizzBannersUrl) {
        List<VisualAd> visualAds = new ArrayList<>(8);

        // Three styles times two orientations give six 640x100 banners, all pointing at the same
        // leaderboard URL.
        String[] styles = {"BannerSmall", "BannerMedium", "BannerLarge"};
        String[] orientations = {"Landscape", "Portrait"};
        for (String style : styles) {
            for (String orientation : orientations) {
                VisualAd ad = createAd(adWizzBannersUrl, style, orientation, 640, 100);
                visualAds.add(ad);
            }
        }

        {
            // The two BannerXLarge entries set the width by orientation, 1536 for portrait and
            // 2048 for landscape, which brings the list to eight.
            VisualAd ad = createAd(adWizzBannersUrl, "BannerXLarge", "Portrait", 1536, 100);
            visualAds.add(ad);
        }
        {
            VisualAd ad = createAd(adWizzBannersUrl, "BannerXLarge", "Landscape", 2048, 100);
            visualAds.add(ad);
        }

        return visualAds;
    }

    private static VisualAd createAd(final String visualUrl, final String style, final String orientation, final int width, final int height) {
        final VisualAd ad = new VisualAd();
        ad.setVisualUrl(visualUrl);
        ad.setStyle(style);
        ad.setOrientation(orientation);
        ad.setWidth(width);
        ad.setHeight(height);
        return ad;
    }

    public static boolean isNeedToReplayUnderwriting(Station station) {
        if (station == null) {
            // A null station counts as due for replay.
            return true;
        }

        boolean underwritingReplayDelayAcrossAllStreams = Res.bool(R.bool.underwritingReplayDelayAcrossAllStreams);
        if (underwritingReplayDelayAcrossAllStreams) {
            // With this flag set, the primary station's play time and delay apply to every
            // station, so one clock gates all streams.
            station = App.ctx().model().getPrimaryStation();
        }

        // Reads the per-station time stored by SettingsProvider.setLargeVisualPlayTime, which is 0
        // when none was ever stored.
        long lastLargeVisualPlayTime = App.getSettings().getLargeVisualPlayTime(station);
        long offset = TimeUtils.minutes(station.getReplayUnderwritingDelay());

        // Replay is due once the time since the last play reaches the station's delay, given in
        // minutes; with a 15-minute delay, a play 10 minutes ago gives false and one 20 minutes
        // ago gives true.
        if (TimeUtils.pastFrom(lastLargeVisualPlayTime) < offset) {
            return false;
        } else {
            return true;
        }
    }

}
