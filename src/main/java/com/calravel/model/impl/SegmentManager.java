/*
 * Caches segments by their internal id, so code can find a segment of the last load again by that
 * number.
 */
package com.calravel.model.impl;

import com.calravel.rbm.data.Segment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The segments of the latest load, by internal id.
 */
class SegmentManager {

    /**
     * A ConcurrentHashMap allows concurrent access but takes no null segment. A segment with an
     * internal id already present replaces the earlier one.
     */
    private final Map<Integer, Segment> mSegments = new ConcurrentHashMap<>();

    Segment getSegmentByInternalId(int internalId) {
        return mSegments.get(internalId);
    }

    void clearCache() {
        mSegments.clear();
    }

    void addToCache(String feedUrl, Segment segment) {
        mSegments.put(segment.getInternalId(), segment);
    }
}
