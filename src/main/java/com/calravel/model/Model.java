/*
 * Interface for the app's central data: the RBM API clients, the station list and the live
 * selection, station groups and layouts, segment loading, favourites, underwriting, the optional
 * Triton, the registration and migration sub-models, and two sign-in checks.
 */
package com.calravel.model;

import com.annimon.stream.Optional;
import com.calravel.model.entity.StationGroup;
import com.calravel.pma.triton.Triton;
import com.calravel.pra.migration.Migration;
import com.calravel.pra.registration.Registration;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;

import java.util.List;

/**
 * The app's stations, their layouts and segments, and who is signed in.
 */
public interface Model {

    RbmApi getRbmApi();

    RbmWebApi rbmWebApi();

    List<Station> getStations();

    Station getLiveSelectedStation();

    void setLiveSelectedStation(Station station);

    /**
     * StreamPickerAdapter uses this as the selected tab, so it serves as a position in
     * getStations().
     */
    int getLiveSelectedStationIndex();

    Station getPrimaryStation();

    Station getStation(int stationId);

    StationGroup getStationGroup();

    List<StationLayout> getLiveStationLayouts(Station station);

    boolean hasAuthenticatedContent();

    /**
     * Returns short infos only; getSegment takes one of them and returns the full Segment.
     */
    List<Segment.ShortInfo> loadSegments(Station station, StationLayout layout);

    List<Segment.ShortInfo> loadSegments(String feedUrl);

    Segment getSegment(Segment.ShortInfo info);

    ChildSecurity getChildSecurity();

    FavoriteManager getFavoriteManager(Station station);

    /**
     * Returned as an Optional, so callers handle a missing Triton without null checks.
     */
    Optional<Triton> getTriton();

    Underwriting getUnderwriting(Station station, StationLayout layout);

    Registration.Model registration();

    Migration.Model migration();

    boolean isRbmUserAuthorized();

    boolean isUserAuthorized();
}
