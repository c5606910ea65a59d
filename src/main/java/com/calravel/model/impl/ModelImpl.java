/*
 * Holds the app's data model: the recent station list, the selected and primary station, and the
 * layouts and feed segments shown for a station. Stations come from StationService, and the
 * selected index is stored in SettingsProvider. Each call to getLiveStationLayouts runs a fixed
 * pipeline over a station's layouts: it filters by authorization, selects for the configuration,
 * drops empty underwritings, sorts, then inserts the favorites placeholder. Loading segments
 * clears and refills mSegmentManager's cache and turns each fetched Segment into a ShortInfo, with
 * visual ads mixed in. getSegment later reads from that same cache. The primary station is cached
 * lazily, and the Triton Optional is fixed at construction.
 */
package com.calravel.model.impl;

import android.app.Application;
import android.content.res.Resources;

import com.annimon.stream.Optional;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;
import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Ctx;
import com.calravel.commons.collect.CollectionUtils;
import com.calravel.commons.func.Function2;
import com.calravel.commons.lang.LangUtils;
import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.model.ChildSecurity;
import com.calravel.model.FavoriteManager;
import com.calravel.model.LiveFeeds;
import com.calravel.model.Model;
import com.calravel.model.StationLayouts;
import com.calravel.model.entity.StationGroup;
import com.calravel.pma.StationService;
import com.calravel.pma.triton.Triton;
import com.calravel.pma.triton.app.TritonImpl;
import com.calravel.pra.allegsw.membership.AllegswLoginIntegration;
import com.calravel.pra.common.android.Assets;
import com.calravel.pra.migration.Migration;
import com.calravel.pra.migration.app.MigrationModel;
import com.calravel.pra.registration.Registration;
import com.calravel.pra.registration.app.RegistrationModelImpl;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Segment.ShortInfo;
import com.calravel.rbm.data.SlDisplayStyle;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayout.DisplayStyle;
import com.calravel.rbm.data.StationLayout.DisplayStyle.AspectRatio;
import com.calravel.rbm.data.Underwriting;
import com.calravel.rbm.data.VisualAd;
import com.calravel.rbm.data.extra.ExtrasService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Credentials;

import static com.calravel.commons.android.app.Ctx.resBool;
import static com.calravel.commons.android.app.Ctx.str;
import static com.calravel.commons.collect.CollectionUtils.findClosest;
import static com.calravel.commons.lang.LangUtils.intValue;
import static com.calravel.commons.lang.LangUtils.isNotEmpty;
import static com.calravel.commons.lang.MathUtils.clamp;

public class ModelImpl implements Model {
    private static final String TAG = "AppModelImpl";
    private static final int APPROX_STATION_NUMBER = 10;
    private final Application mApp;
    private final StationService stationService;
    private final RbmWebApi rbmWebApi;
    private final ChildSecurity mChildSecurity;
    private final SegmentManager mSegmentManager;
    private final RbmApi mRbmApi;
    private final Registration.Model mRegistration;

    /**
     * Filled on the first successful getPrimaryStation call and never reset afterwards, so later
     * changes to the recent station list do not change it.
     */
    private Station mPrimaryStation;

    /**
     * Resolved once from resources in the constructor; getTriton hands back this same Optional on
     * every call.
     */
    private final Optional<Triton> triton;

    public ModelImpl(Application app, StationService stationService, RbmWebApi rbmWebApi, RbmApi rbmApi,
                     RegistrationModelImpl registration) {
        mApp = app;
        this.stationService = stationService;
        this.rbmWebApi = rbmWebApi;
        mChildSecurity = new ChildSecurity();
        mSegmentManager = new SegmentManager();
        mRbmApi = rbmApi;
        mRegistration = registration;
        triton = resolveTritonConfiguration(app);
    }

    @Override
    public RbmApi getRbmApi() {
        return mRbmApi;
    }

    @Override
    public RbmWebApi rbmWebApi() {
        return rbmWebApi;
    }

    @Override
    public List<Station> getStations() {
        // Queried on every call with no local caching, so each method that calls it sees the
        // service's current list.
        return stationService.getRecentStations();
    }

    @Override
    public Station getLiveSelectedStation() {
        List<Station> stations = getStations();
        int selectedIndex = SettingsProvider.getInstance().getSelectedStationIndex();
        // The stored index may be stale after the list shrinks, and -1 is possible; any
        // out-of-range value gives null instead of an exception. For example, with 3 stations,
        // index 3 returns null.
        if (selectedIndex >= 0 && selectedIndex < stations.size()) {
            return stations.get(selectedIndex);
        } else {
            return null;
        }
    }

    @Override
    public void setLiveSelectedStation(Station station) {
        StationGroup stationGroup = getStationGroup();
        // The index is looked up in a fresh StationGroup built from the same recent list, so it
        // matches the positions getLiveSelectedStation reads back.
        int index = stationGroup.getIndexById(station.getId());
        SettingsProvider.getInstance().setSelectedStationIndex(index);
    }

    @Override
    public int getLiveSelectedStationIndex() {
        // Unlike getLiveSelectedStation, this forces the stored index into range. For example,
        // with 3 stations, 5 becomes 2 and -1 becomes 0.
        return clamp(SettingsProvider.getInstance().getSelectedStationIndex(), 0,
                getStations().size()-1);
    }

    @Override
    public Station getPrimaryStation()
        throws LangUtils.ApplicationErrorException
    {
        Station st = mPrimaryStation;
        if (st==null) {
            // orElseThrow fails here when no station group id is configured, before any lookup
            // happens.
            final int stationId = StationService.getStationGroupId().orElseThrow();
            // A null result is cached for only an instant: the throw below leaves mPrimaryStation
            // null, so the next call retries the lookup.
            mPrimaryStation = st = getStation(stationId);
            if (st==null) {
                throw LangUtils.error("Can't find primary station");
            }
        }
        return st;
    }

    @Override
    public Station getStation(int stationId) {
        StationGroup stations = getStationGroup();
        return stations.getById(stationId);
    }

    @Override
    public StationGroup getStationGroup() {
        // A new group is built on every call, so getStation and setLiveSelectedStation each wrap
        // the current list again.
        return new StationGroup(getStations());
    }

    @Override
    public List<StationLayout> getLiveStationLayouts(Station station) {
        App ctx = App.ctx();
        List<StationLayout> layouts = station.getStationLayouts();
        // Authorization filtering comes first, so the configuration selection only sees layouts
        // this user may view.
        layouts = filterAuthorized(layouts);
        layouts = StationLayouts.selectForConfiguration(layouts, ctx);
        layouts = removeEmptyUnderwritings(station, layouts);
        // Sorting comes before insertFavorites so that the stored favorites position indexes into
        // the final sorted order rather than being sorted away.
        Collections.sort(layouts);
        layouts = insertFavorites(station, layouts);
        return layouts;
    }

    @Override
    public boolean hasAuthenticatedContent() {
        // Stops at the first station with authenticated live content; an empty station list gives
        // false.
        for (Station station : getStations()) {
            if (station.hasAuthenticatedLiveContent()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ShortInfo> loadSegments(Station station, StationLayout layout) {
        final String feedUrl = layout.getFeedUrl();
        final boolean isNewsRivers = layout.isNewsRivers();

        return loadSegmentsImpl(station, feedUrl, layout, isNewsRivers);
    }

    @Override
    public List<ShortInfo> loadSegments(String feedUrl) {
        // Without a station or layout there is no parent info, selection, thumbnail resolution or
        // ad intermixing; short descriptions are kept because isNewsRivers is true.
        return loadSegmentsImpl(null, feedUrl, null, true);
    }

    @Override
    public Segment getSegment(ShortInfo info) {
        Segment seg;
        // An internalId of 0 has no cached segment, so a browser-link Segment is built on the
        // spot, with the summary used as its URL.
        if (info.internalId==0) {
            seg = new Segment();
            seg.setImageUrl(info.getImageUrl());
            seg.setTitle("");
            seg.setDisplayMethod(Segment.DisplayMethod.IN_BROWSER_LINK);
            seg.setUrl(info.getSummary());
        } else {
            // The cache is cleared at the start of every load, so only segments from the most
            // recent loadSegments call can be found here.
            seg = mSegmentManager.getSegmentByInternalId(info.internalId);
        }
        return seg;
    }

    @Override
    public ChildSecurity getChildSecurity() {
        return mChildSecurity;
    }

    @Override
    public FavoriteManager getFavoriteManager(Station station) {
        // A new manager is created per call, wrapping the given station.
        return new FavoriteManagerImpl(station);
    }

    @Override
    public Optional<Triton> getTriton() {
        return triton;
    }

    @Override
    public Underwriting getUnderwriting(Station station, StationLayout layout) {
        int underwritingId = intValue(layout.getUnderwritingId());
        // An underwriting id of 0 means no specific underwriting, so the station's next banner is
        // used; any other value is looked up as an active underwriting with that id.
        return (underwritingId==0)
                ? UnderwritingManager.getNextBannerUnderwriting(station)
                : UnderwritingManager.getActiveUnderwritingById(station, underwritingId);
    }

    @Override
    public Registration.Model registration() {
        return mRegistration;
    }


    @Override
    public Migration.Model migration() {
        return new MigrationModel();
    }

    @Override
    public boolean isRbmUserAuthorized() {
        // Both the stored login and the stored password must be non-empty.
        return isNotEmpty(App.getSettings().getUserLogin())
                && isNotEmpty(App.getSettings().getUserPassword());
    }


    @Override
    public boolean isUserAuthorized() {
        // Checked in order, and the first source that reports an authorized user ends the check.
        return isRbmUserAuthorized()
                || AllegswLoginIntegration.isAuthorized()
                || App.ctx().pbsCove().isUserAuthorized();
    }

    private List<Segment.ShortInfo> loadSegmentsImpl(Station station, String feedUrl, StationLayout layout,
                                                     boolean isNewsRivers) {
        final boolean isDisplayAuth = resBool(R.bool.displayAuthenticatedContent);
        final String authName = str(R.string.displayAuthenticatedContentAccount);
        final String authPwd = str(R.string.displayAuthenticatedContentPassword);

        // The resource flag alone is not enough: both the account name and the password resources
        // must also be non-empty.
        final boolean isDisplayAuthOn = isDisplayAuth && isNotEmpty(authPwd)
                && isNotEmpty(authName);
        final boolean isStationDisplayAuth = layout!=null
                && layout.getAuthenticateMode()== StationLayout.AuthenticateMode.displayAuthenticated;
        String authString = null;
        // Basic credentials are sent only for a displayAuthenticated layout whose user is not
        // logged in by any source, which lets anonymous users see authenticated content through
        // the shared account.
        if (isStationDisplayAuth && !isUserAuthorized() && isDisplayAuthOn) {
            authString = Credentials.basic(authName, authPwd);
        }

        try {
            final Segment2Info func = new Segment2Info(layout, isNewsRivers);
            final String selection = layout==null
                    ? null
                    : layout.getSelection();
            // Without a layout the selection is null and the quantity is 0.
            final int selectionCount = layout==null?0: layout.getSelectionQuantity();

            // Cleared before the URL is parsed, so even a malformed feed URL leaves the cache
            // empty.
            mSegmentManager.clearCache();

            final List<ShortInfo> result = new ArrayList<>(20);
            // The callback runs once per fetched segment: it attaches parent info when a station
            // is known, caches the segment under feedUrl, and appends its ShortInfo, so result
            // keeps fetch order.
            LiveFeeds.fetchNews(new URL(feedUrl), selection, selectionCount, null, authString, (segment) -> {
                if (station!=null) {
                    ExtrasService.setupParentInfo(station, segment);
                }
                mSegmentManager.addToCache(feedUrl, segment);
                result.add(func.apply(segment));
            });

            if (isNotEmpty(selection)) {
                // Selected items are displayed first
                Collections.sort(result, (a1, a2) -> a2.selected ? (a1.selected ? 0 : 1) : (a1.selected ? -1 : 0));
            }
            if (layout!=null) {
                // Runs after the selection sort, so ad positions count from the final item order.
                handleAdsIntermixing(station, result, layout);
            }

            return result;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed feed URL yields an empty list rather than an exception.
            return Collections.emptyList();
        }
    }

    private List<StationLayout> insertFavorites(Station station, List<StationLayout> result) {
        final int size = result.size();

        // Copied with one extra slot for the possible favorites entry; the list passed in is left
        // untouched.
        final List<StationLayout> layouts = new ArrayList<>(size + 1);
        layouts.addAll(result);

        final FavoriteManager favoriteManager = getFavoriteManager(station);
        // The favorites entry is a synthetic layout of type Favorite, not one of the station's own
        // layouts.
        if (favoriteManager.isEnabled()) {
            // add(index, e) accepts 0..size, so the stored position goes through clamp with exactly
            // those bounds.
            layouts.add(clamp(favoriteManager.getLayoutPosition(), 0, size),
                    createStationLayoutFavorites(mApp.getString(R.string.favorites_holder_title)));
        }
        return layouts;
    }


    private List<StationLayout> filterAuthorized(List<StationLayout> result) {
        final boolean userAuthorized = isUserAuthorized();
        final boolean showAuthLayouts = !userAuthorized;
        final boolean isDisplayAuthenticatedContent = Ctx.resBool(R.bool.displayAuthenticatedContent);

        // Iterator removal works on a copy, so the station's own layout list is not modified.
        result = new ArrayList<>(result);

        for (Iterator<StationLayout> it = result.iterator(); it.hasNext(); ) {
            StationLayout layout = it.next();
            final boolean isDisplayAuthenticatedMode = layout.getAuthenticateMode()== StationLayout.AuthenticateMode.displayAuthenticated;
            final boolean isDisplayUnAuthenticatedMode = layout.getAuthenticateMode()== StationLayout.AuthenticateMode.displayUnAuthenticated;
            // A displayAuthenticated layout is removed only when the user is not authorized and
            // the app-wide flag is off; a displayUnAuthenticated layout is removed once the user
            // is authorized.
            if ( isDisplayAuthenticatedMode && showAuthLayouts && !isDisplayAuthenticatedContent ||
                    isDisplayUnAuthenticatedMode && userAuthorized){
                it.remove();
                // continue is needed because a second it.remove() on the same element would throw
                // IllegalStateException.
                continue;
            }
            // Layouts that pass the authorization checks are still dropped when their type is not
            // a valid layout type.
            if (!StationLayout.isValidLayoutType(layout.getLayoutType())) {
                it.remove();
            }
        }
        return result;
    }


    private List<StationLayout> removeEmptyUnderwritings(Station station, List<StationLayout> result) {
        result = new ArrayList<>(result);
        for (Iterator<StationLayout> it = result.iterator(); it.hasNext(); ) {
            StationLayout layout = it.next();
            // Only Underwriting layouts are checked; one is dropped when getUnderwriting finds
            // nothing or finds an inactive underwriting.
            if ("Underwriting".equals(layout.getLayoutType())) {
                Underwriting underwriting = getUnderwriting(station, layout);
                if (underwriting==null || !underwriting.isActive()) {
                    it.remove();
                }
            }
        }
        return result;
    }


    private static StationLayout createStationLayoutFavorites(String title) {
        StationLayout l = new StationLayout();
        l.setLayoutType("Favorite");
        // Fixed to the med4x3 display style regardless of the station's other layouts.
        l.setDisplayStyle(new SlDisplayStyle("med4x3"));
        l.setHeaderTitle(title);
        return l;
    }


    private static void handleAdsIntermixing(Station station, List<ShortInfo> segmentInfos,
                                             StationLayout layout) {
        // The ad frequency is read here but only used when an initial ad position is set.
        int freq = intValue(layout.getUnderwritingAdFrequency());
        int firstAdIndex = intValue(layout.getUnderwritingAdInitial());
        // No initial ad position means no ads are mixed in
        if (firstAdIndex==0) {
            return;
        }
        List<VisualAd> visualAds = getVisualAds(station, layout);
        LinkedList<ShortInfo> visualAdShortInfos = transformToSegments(visualAds);
        // Shuffled so that each load mixes the available ads in a different order.
        Collections.shuffle(visualAdShortInfos);
        CollectionUtils.mixToList(segmentInfos, visualAdShortInfos, firstAdIndex, freq);
    }

    private Optional<Triton> resolveTritonConfiguration(Application app) {
        Resources res = app.getResources();
        final Triton.Configuration cfg = new Triton.Configuration();
        cfg.addLiveStreamUniqueId = res.getBoolean(R.bool.triton_addLiveStreamUniqueId);
        cfg.displayFullScreenCompanion = res.getBoolean(R.bool.triton_displayFullScreenCompanion);
        cfg.bannerFormats = res.getString(R.string.triton_bannerFormats);
        cfg.adHtmlPage = () -> Assets.read(App.ctx(), "triton/adTemplate.html");
        // Triton is created only when addLiveStreamUniqueId is enabled; the ad HTML template is
        // read from assets only when the supplier is called.
        return cfg.addLiveStreamUniqueId
                ? Optional.of(new TritonImpl(app, cfg))
                : Optional.empty();
    }

    private static LinkedList<ShortInfo> transformToSegments(List<VisualAd> visualAds) {
        // Collections2.transform returns a lazy view; copying it into a LinkedList converts every
        // ad exactly once.
        final Collection<ShortInfo> shortInfos = Collections2.transform(visualAds, VisualAd::toSegmentShortInfo);
        return new LinkedList<>(shortInfos);
    }

    private static List<VisualAd> getVisualAds(Station station, StationLayout layout) {
        final List<VisualAd> result = new ArrayList<>();
        int underwritingId = intValue(layout.getUnderwritingId());
        // A positive id restricts the ads to that single underwriting, if it exists; zero or a
        // negative id gathers ads from all of the station's underwritings.
        if (underwritingId>0) {
            Underwriting underwriting = station.findUnderwritingById(underwritingId);
            if (underwriting!=null) {
                result.addAll(getVisualAds(layout, underwriting));
            }
        } else {
            for (Underwriting u : station.getUnderwritings()) {
                result.addAll(getVisualAds(layout, u));
            }
        }
        return result;
    }

    private static Collection<VisualAd> getVisualAds(StationLayout layout, Underwriting underwriting) {
        // The layout's display style string is parsed to get the aspect ratio the ads must match.
        final DisplayStyle displayStyle = DisplayStyle.parse(layout.getDisplayStyle().getValue());
        final AspectRatio aspectRatio = displayStyle.aspectRatio;

        Collection<VisualAd> visualAds = underwriting.findVisualAdsByStyle("RSSThumbnail");
        // Only RSSThumbnail ads are considered, narrowed to those whose width-to-height ratio is
        // closest to the layout's aspect ratio.
        visualAds = aspectRatio.closestTo(visualAds, new VisualAd2RatioFunction());

        int targetWidth;
        // Each aspect ratio has its own target width, and any other ratio falls back to 300.
        switch (aspectRatio) { case RECT: targetWidth=600; break;
            case RATIO_16x9: targetWidth=533; break;
            case RATIO_4x3: targetWidth=400; break;
            default: targetWidth=300; }

        // Distance to the target is measured by VisualAdWidthDiff. For example, a 4x3 target of
        // 400 against widths 300 and 480 gives distances 100 and 80.
        return findClosest(targetWidth, visualAds, new VisualAdWidthDiff(), Ordering.natural());
    }


    /**
     * Converts a fetched Segment into the ShortInfo shown in lists; the short description is
     * copied only when the flag is set.
     */
    private static class Segment2Info implements Function<Segment, ShortInfo> {

        private final StationLayout mStationLayout;
        private final boolean mUseShortDescription;

        Segment2Info(StationLayout stationLayout, boolean useShortDescription) {
            mStationLayout = stationLayout;
            mUseShortDescription = useShortDescription;
        }

        @Override
        public ShortInfo apply(Segment segment) {
            String imageUrl = segment.getImageUrl();
            // The thumbnail URL is adjusted for the layout only when one is given; otherwise the
            // segment's own image URL is used.
            if (mStationLayout!=null) {
                imageUrl = StationLayouts.resolveThumbnailUrl(mStationLayout, imageUrl);
            }
            return new ShortInfo(segment.getInternalId(),
                    segment.getTitle(),
                    imageUrl,
                    segment.hasAudio(),
                    segment.hasVideo(),
                    segment.getCategory(),
                    segment.isSelected(),
                    mUseShortDescription ? segment.getShortDescription() : null,
                    segment.getStartDate(),
                    segment.getEndDate());
        }
    }

    static class VisualAdWidthDiff implements Function2<Integer, VisualAd, Integer> {

        @Override
        public Integer apply(Integer width, VisualAd ad) {
            // The absolute difference, so ads narrower and wider than the target are treated
            // alike; 533 against a width of 600 gives 67.
            return Math.abs(width-ad.getWidth());
        }
    }


    static class VisualAd2RatioFunction implements Function<VisualAd, Float> {

        @Override
        public Float apply(VisualAd input) {
            // Supplies each ad's width-to-height ratio to AspectRatio.closestTo when ads are
            // narrowed by shape.
            return AspectRatio.ratio(input.getWidth(), input.getHeight());
        }
    }

}
