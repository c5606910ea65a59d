/*
 * Holds a copy of one group's stations. It can hand them out sorted by group order, and it finds a
 * station or its position by id, counting in the order the stations were given, not the sorted
 * order.
 */
package com.calravel.model.entity;

import com.calravel.rbm.data.Station;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stations of one group. Indexes count in the order the stations were given.
 */
public class StationGroup {

    private final List<Station> mStations;

    public StationGroup(Collection<Station> stations) {
        // The collection is copied, so later changes to the caller's collection do not reach this
        // group.
        mStations = new ArrayList<>(stations);
    }

    /**
     * Stations by their group order; those without one come last, in the order given.
     */
    public List<Station> getStationsOrdered() {
        List<Station> result = new ArrayList<>(mStations);
        Collections.sort(result, (s1, s2) -> {
            Integer order1 = s1.getStationGroupOrder();
            Integer order2 = s2.getStationGroupOrder();
            // Stations that have an order compare by it. A missing order sorts after any present
            // one, and two missing orders compare equal. Because the sort is stable, orders 2,
            // null, 1 come out as 1, 2, null.
            return order1 != null && order2 != null
                    ? Integer.compare(order1, order2)
                    : Boolean.compare(order1 == null, order2 == null);
        });
        return result;
    }

    /**
     * -1 when no station has that id.
     */
    public int getIndexById(int stationId) {
        for (int i = 0; i < mStations.size(); i++) {
            // When ids repeat, the first station with that id wins.
            if (mStations.get(i).getId() == stationId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null when no station has that id.
     */
    public Station getById(int stationId) {
        int index = getIndexById(stationId);
        return index < 0 ? null : mStations.get(index);
    }
}
