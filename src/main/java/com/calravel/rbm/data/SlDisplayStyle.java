/*
 * Wraps the raw display-style text of a layout as its own type; the string is kept exactly as
 * given, null included.
 */
package com.calravel.rbm.data;

/**
 * A layout's display style as the backend names it, e.g. "med4x3" (see StationLayout.DisplayStyle).
 */
public class SlDisplayStyle {
    private final String value;

    public SlDisplayStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
