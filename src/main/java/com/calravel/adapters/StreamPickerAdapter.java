/*
 * Two shared instances that hold no state of their own. Every count, station and selected index is
 * read from the application model on each call, and a new selection is written to the settings.
 * Because both instances make the same calls, a selection made through one is seen by the other.
 */
package com.calravel.adapters;

import com.calravel.App;
import com.calravel.rbm.data.Station;

/**
 * The stations offered as tabs. The news and the on-demand pickers list the same stations and
 * share one selection: the selected live station index kept in the settings.
 */
public class StreamPickerAdapter {
    private static final StreamPickerAdapter NEWS_INSTANCE = new StreamPickerAdapter();
    private static final StreamPickerAdapter ON_DEMAND_INSTANCE = new StreamPickerAdapter();

    public static StreamPickerAdapter getNewsInstance() {
        return NEWS_INSTANCE;
    }

    public static StreamPickerAdapter getOnDemandInstance() {
        return ON_DEMAND_INSTANCE;
    }

    /**
     * Read from the model on every call, so tabs rebuilt after the station list changes get the
     * new count.
     */
    public int getCount() {
        return App.ctx().model().getStations().size();
    }

    public Station get(int index) {
        return App.ctx().model().getStations().get(index);
    }

    /**
     * The stored index kept within the station list, so 0 before anything was selected.
     */
    public int getSelectedIndex() {
        return App.ctx().model().getLiveSelectedStationIndex();
    }

    public void setSelectedIndex(int index) {
        App.getSettings().setSelectedStationIndex(index);
    }
}
