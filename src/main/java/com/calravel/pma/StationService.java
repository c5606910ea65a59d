/*
 * Keeps the station list in memory for one day and refreshes it from the web API, merging the
 * stations of a configured group with user-added stations whose IDs are kept in settings.
 * getStations serves the cached list while it is fresh and non-empty; otherwise updateStations
 * loads the group, recomputes the stored ID lists with StationUpdateCalc, and loads the custom
 * stations one by one. The result is then stored in memory along with its timestamp. getStation
 * looks in memory first and falls back to one remote fetch, inserting what it gets. moveStation
 * and deleteStations edit the in-memory list and the stored ID list together.
 */
package com.calravel.pma;

import com.annimon.stream.Exceptional;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.google.common.collect.Collections2;
import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Res;
import com.calravel.commons.collect.CollectionUtils;
import com.calravel.commons.func.Predicate;
import com.calravel.commons.lang.LangUtils;
import com.calravel.configuration.SettingsProvider;
import com.calravel.model.entity.StationGroup;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.extra.ExtrasService;
import com.calravel.refactoring.persistence.mem.MemoryStorage;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.threeten.bp.Duration;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.HttpException;
import retrofit2.Response;

public class StationService {

    private static final String TAG = "StationService";
    /**
     * The cached list counts as expired once this much time has passed since
     * stationUpdateTimestamp was set.
     */
    public static final Duration EXPIRATION_TIMEOUT = Duration.of(1, ChronoUnit.DAYS);

    public static final RbmApi.MediaType[] MEDIA_TYPES_DEFAULT = {RbmApi.MediaType.mp3, RbmApi.MediaType.aac};

    private final MemoryStorage<Station> stationsInMem = new MemoryStorage<>();
    /**
     * Time in millis when the cache was last filled from remote; 0 after construction or
     * cleanCache, which makes the cache count as expired.
     */
    private final AtomicLong stationUpdateTimestamp = new AtomicLong(0);
    private final RbmWebApi rbmWebApi;
    private final SettingsProvider settings;

    public StationService(RbmWebApi rbmWebApi, SettingsProvider settings) {
        this.rbmWebApi = rbmWebApi;
        this.settings = settings;
    }

    public Single<List<Station>> getStations() {
        List<Station> asList = stationsInMem.getAsList();
        // An empty or expired cache yields an empty Maybe, so concat falls through to the remote
        // source.
        Maybe<List<Station>> inMemStations = isExpired() || asList.isEmpty() ? Maybe.empty() : Maybe.just(asList);
        // Captured when getStations is called, so expiry counts from the request rather than from
        // when the remote load finishes.
        long refreshTime = System.currentTimeMillis();
        // Deferred so that updateStations and its blocking network calls run only when concat
        // subscribes to this source, which happens only after the cache source completes empty.
        Maybe<List<Station>> remoteStations = Single.defer(this::updateStations)
                .doOnSuccess(x -> stationUpdateTimestamp.set(refreshTime))
                .doOnSuccess(ExtrasService::setupParentInfo)
                .doOnSuccess(stationsInMem::setAsList)
                .toMaybe();

        // concat subscribes to the remote source only if the cache emitted nothing, and
        // firstElement takes the single list that wins.
        return Maybe.concat(inMemStations, remoteStations)
                .doOnError(e -> {
                    throw LangUtils.error("Can't obtain stations", e);
                })
                .firstElement()
                .toSingle();
    }

    public long getTimeToExpiration() {
        long currentTime = System.currentTimeMillis();
        long savedTime = stationUpdateTimestamp.get();
        long expirationTimeout = EXPIRATION_TIMEOUT.toMillis();
        // Example: saved 10 hours ago gives 86,400,000 − 36,000,000 = 50,400,000 ms left; anything
        // saved more than a day ago goes negative and is clamped to 0.
        return Math.max(0, expirationTimeout - (currentTime - savedTime));
    }

    private boolean isExpired() {
        long timeToExpiration = getTimeToExpiration();
        return timeToExpiration <= 0;
    }

    public List<Station> getRecentStations() {
        return stationsInMem.getAsList();
    }

    /**
     * Blocks the caller; if neither memory nor the API yields a station, for example on an
     * ignorable 404, the stream is empty and blockingFirst throws.
     */
    public Station getStation(int stationId) {
        Predicate<Station> stationPredicate = entry -> entry.getId() == stationId;
        return Maybe.concat(
                Maybe.fromCallable(stationsInMem.stream()
                        .filter(stationPredicate)::findFirst)
                        .filter(Optional::isPresent)
                        .map(Optional::get),
                rbmWebApi.getStation(stationId, MEDIA_TYPES_DEFAULT)
                        .flatMapMaybe(StationService::processStationResponse)
                        .doOnSuccess(ExtrasService::setupParentInfo)
                        .doOnSuccess(stationsInMem::insert)
        )
                .doOnError(e -> {
                    throw LangUtils.error("Can't obtain station", e);
                })
                .blockingFirst();
    }

    public List<Station> refreshStations() {
        // Zeroing the timestamp and emptying memory forces getStations down the remote path.
        cleanCache();
        return getStations().blockingGet();
    }

    private void cleanCache() {
        stationUpdateTimestamp.set(0);
        stationsInMem.delete(entry -> true);
    }

    private static Maybe<Station> processStationResponse(Response<Station> response) throws IOException {
        // An unsuccessful response is turned into an empty result only for "not found" cases, and
        // into an HttpException otherwise.
        return response.isSuccessful() ? Maybe.fromCallable(response::body)
                : isIgnorableError(response) ? Maybe.empty()
                : Maybe.error(() -> new HttpException(response));
    }

    private static boolean isIgnorableError(Response<Station> response) throws IOException {
        // Precondition: must only be called for failed responses, because it reads and consumes
        // the error body.
        LangUtils.require(!response.isSuccessful(), "response should be unsuccessful");

        int code = response.code();
        // Either a 404, or a 400 whose body contains the RecordNotFound text, counts as "not
        // found".
        return code == 404
                || code == 400 && response.errorBody() != null
                    && response.errorBody().string().contains("ActiveRecord::RecordNotFound");
    }

    public void addUserStation(Station station) {
        // Duplicates are ignored and new IDs are appended at the end; the in-memory list is not
        // touched.
        ArrayList<Integer> stationIds = App.getSettings().getAllStationIds();
        if (stationIds.contains(station.getId())) {
            return;
        }

        stationIds.add(station.getId());

        settings.setAllStationIds(stationIds);
    }

    public void moveStation(int fromPosition, int toPosition) {
        List<Station> stations = new ArrayList<>(stationsInMem.getAsList());
        // The item is removed before it is inserted, so toPosition indexes the shortened list; for
        // example [A,B,C] moving 0→2 gives [B,C] and then [B,C,A].
        Station item = stations.get(fromPosition);
        stations.remove(fromPosition);
        stations.add(toPosition, item);

        stationsInMem.setAsList(stations);

        // The whole stored ID list is replaced by the cache's IDs in their new order.
        List<Integer> stationIds = new ArrayList<>(Collections2.transform(stations, Station::getId));
        settings.setAllStationIds(stationIds);
    }

    public void deleteStations(Collection<Integer> stationIds) {
        Function<Stream<Station>, Stream<Station>> deleteFunction = stream
                -> stream.filterNot(entry -> stationIds.contains(entry.getId()));
        stationsInMem.update(deleteFunction);

        ArrayList<Integer> allStationIds = settings.getAllStationIds();
        allStationIds.removeAll(stationIds);
        settings.setAllStationIds(allStationIds);
    }

    /**
     * Runs synchronously with blocking network calls, and fails if no group ID is configured.
     */
    private Single<List<Station>> updateStations() {
        OptionalInt stationGroupId = getStationGroupId();

        if (stationGroupId.isEmpty()) {
            return Single.error(LangUtils.error("No station id"));
        }

        List<Station> groupStations = loadStationGroup(stationGroupId.getAsInt());

        // Arguments are the previous all-IDs list, the previous group IDs, and the freshly loaded
        // group IDs; newCustomIds from the calc decides which stations are loaded individually.
        StationUpdateCalc calc = new StationUpdateCalc(settings.getAllStationIds()
                , settings.getGroupStationIds(), ids(groupStations));

        List<Station> stations = loadStationsByIds(calc.newCustomIds);

        // The ID lists are saved after the custom stations are loaded, and they keep IDs whose
        // station failed to load.
        settings.setAllStationIds(calc.newAllIds);
        settings.setGroupStationIds(calc.newGroupIds);

        // Group stations come first in their group order, followed by the custom stations.
        List<Station> result = new ArrayList<>(groupStations);
        result.addAll(stations);
        return Single.just(result);
    }

    private List<Station> loadStationGroup(int stationGroupId) {
        return sortStationByGroupOrder(rbmWebApi.getStationGroup(stationGroupId, getMediaTypes())
                .map(ArrayList::new)
                .blockingGet());
    }

    private RbmApi.MediaType[] getMediaTypes() {
        // Authorized users request every media type; others get only the defaults.
        return App.ctx().model().isUserAuthorized() ? RbmApi.MediaType.values() : MEDIA_TYPES_DEFAULT;
    }

    private List<Station> loadStationsByIds(List<Integer> stationIds) {
        // Stations that fail to load are skipped
        return Stream.of(stationIds).filter(Objects::nonNull)
                .map(stationId -> Exceptional.of(() -> rbmWebApi.getStation(stationId, getMediaTypes())
                        .flatMapMaybe(StationService::processStationResponse)
                        .blockingGet())
                        .ifException(e -> {}))
                .filter(Exceptional::isPresent)
                .map(Exceptional::get)
                .filter(Objects::nonNull)
                .toList();
    }

    public static OptionalInt getStationGroupId() {
        // The resource value wins when it is non-zero, then the value in settings; 0 means unset
        // at each step, so the result is empty when both are 0.
        return OptionalInt.of(Res.intg(R.integer.stationId))
                .filterNot(entry -> entry == 0)
                .or(() -> OptionalInt.of(SettingsProvider.getInstance().getStationId()))
                .filterNot(entry -> entry == 0);
    }

    public static boolean isStationPlayable(Station station) {
        if (station == null) {
            return false;
        }

        // Authenticated live content is allowed only for authorized users, and a station also
        // needs at least one stream to be playable.
        boolean allowedLiveContent = App.ctx().model().isUserAuthorized() || !station.hasAuthenticatedLiveContent();
        boolean hasStreams = !station.getStreams().isEmpty();

        return allowedLiveContent && hasStreams;
    }

    public static List<Station> sortStationByHierarchy(Collection<Station> stations) {
        StationGroup stationGroup = new StationGroup(stations);
        return stationGroup.getStationsOrdered();
    }

    private static List<Integer> ids(List<Station> stations) {
        return Stream.of(stations).map(Station::getId).toList();
    }

    private static ArrayList<Station> sortStationByGroupOrder(Collection<? extends Station> stations) {
        ArrayList<Station> result = new ArrayList<>(stations);
        Collections.sort(result, (e1, e2) -> {
            Integer order1 = e1.getStationGroupOrder();
            Integer order2 = e2.getStationGroupOrder();
            // Stations with an order come before those without one
            return order1 != null && order2 != null
                    ? Integer.compare(order1, order2)
                    : -compareNullable(order1, order2);
        });
        return result;
    }

    private static int compareNullable(Object a, Object b) {
        return nullableToInt(a) - nullableToInt(b);
    }

    private static int nullableToInt(Object value) {
        return value == null ? 0 : 1;
    }


    /**
     * Recomputes the stored ID lists when the group contents change: customIds and newCustomIds
     * are the all-IDs lists with the group IDs taken out via CollectionUtils.sub, and newAllIds
     * merges the new group IDs into the old list in place of the old ones.
     */
    static class StationUpdateCalc {
        final List<Integer> allIds;
        final List<Integer> groupIds;
        final List<Integer> customIds;
        final List<Integer> newGroupIds;
        final List<Integer> newAllIds;
        final List<Integer> newCustomIds;

        protected StationUpdateCalc(List<Integer> allIds, List<Integer> groupIds, List<Integer> newGroupIds) {
            this.allIds = allIds;
            this.groupIds = groupIds;
            this.customIds = CollectionUtils.sub(allIds, groupIds);
            this.newGroupIds = newGroupIds;
            this.newAllIds = CollectionUtils.merge(allIds, newGroupIds, groupIds);
            this.newCustomIds = CollectionUtils.sub(newAllIds, newGroupIds);
        }

    }
}
