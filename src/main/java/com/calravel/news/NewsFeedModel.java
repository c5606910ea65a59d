/*
 * A plain mutable holder for one feed that an activity and ExpandedNewsAdapter share. Its segments
 * stay null until a load delivers them.
 */
package com.calravel.news;

import com.calravel.rbm.data.Segment;

import java.util.List;

/**
 * One news feed of a station with its segments; segments is null when the feed can't be loaded.
 */
public class NewsFeedModel {
    public String title;
    public String url;
    public List<Segment> segments;
}
