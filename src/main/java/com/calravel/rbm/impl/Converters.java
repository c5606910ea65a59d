/*
 * Turns text from feed elements into Segment enum values; both converters share one lenient
 * matcher.
 */
package com.calravel.rbm.impl;

import com.calravel.rbm.data.Segment;

/**
 * Turn the text of feed elements into segment values.
 */
public final class Converters {

    private Converters() {
    }

    public static class SegmentNavigationConverter {
        public Segment.Navigation deserialize(String value) {
            return parse(Segment.Navigation.class, value);
        }
    }

    public static class DisplayMethodConverter {
        public Segment.DisplayMethod deserialize(String value) {
            return parse(Segment.DisplayMethod.class, value);
        }
    }

    /**
     * "inBrowserLink", "in_browser_link" and "IN-BROWSER-LINK" all give IN_BROWSER_LINK; null when
     * no constant matches.
     */
    static <E extends Enum<E>> E parse(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        // Removes underscores, hyphens and whitespace, then compares case-insensitively with the
        // constant name minus its underscores. For example, "in-browser link" becomes
        // "inbrowserlink", which matches "INBROWSERLINK".
        String key = value.replaceAll("[_\\-\\s]", "");
        // The first match in declaration order wins, so two constants that differ only in
        // underscores resolve to the earlier one.
        for (E constant : type.getEnumConstants()) {
            if (constant.name().replace("_", "").equalsIgnoreCase(key)) {
                return constant;
            }
        }
        return null;
    }
}
