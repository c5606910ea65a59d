/*
 * Fills in, after loading, what the JSON leaves out. It writes the owning station's id into
 * layouts, underwritings and segments, and attaches AdsWizz details to an underwriting. Layouts
 * and underwritings keep that id in transient fields, so these calls must run after parsing and
 * before anything reads the parent id. All methods are static and change their arguments in place.
 */
package com.calravel.rbm.data.extra;

import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;

import java.util.List;

/**
 * Adds to loaded data what the backend leaves implied: the station a layout, an underwriting or a
 * segment belongs to, and the AdsWizz details of an AdsWizz underwriting.
 */
public final class ExtrasService {

    private ExtrasService() {
    }

    /**
     * Applies the single-station overload to each station in order; an empty list does nothing.
     */
    public static void setupParentInfo(List<Station> stations) {
        for (Station station : stations) {
            setupParentInfo(station);
        }
    }

    /**
     * Only layouts and underwritings are updated here; segments need the two-argument overload.
     */
    public static void setupParentInfo(Station station) {
        for (StationLayout layout : station.getStationLayouts()) {
            layout.setParentStationId(station.getId());
        }
        for (Underwriting underwriting : station.getUnderwritings()) {
            underwriting.setParentStationId(station.getId());
        }
    }

    public static void setupParentInfo(Station station, Segment segment) {
        segment.setParentStationId(station.getId());
    }

    /**
     * Also sets the parent id, so this one call fully prepares an AdsWizz underwriting.
     */
    public static void setupAdsWizzAllInfo(Station station, Underwriting underwriting, String context, int zoneId,
                                           int leaderboardZoneId) {
        underwriting.setParentStationId(station.getId());
        underwriting.setAdsWizzInfo(context, zoneId, leaderboardZoneId);
    }
}
