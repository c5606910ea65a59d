/*
 * Feeds an expandable list, one group per news feed and one row per segment of that feed. It shows
 * whatever list it currently holds, so callers can fill a model's segments later and then notify.
 * Rows bind the title, an HTML-formatted short description, an audio icon and an asynchronously
 * loaded thumbnail with its progress bar.
 */
package com.calravel.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calravel.commons.android.util.Ui;
import com.calravel.databinding.ItemNewsHeaderBinding;
import com.calravel.databinding.ItemNewsRowBinding;
import com.calravel.rbm.data.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * News feeds as groups, their segments as rows.
 */
public class ExpandedNewsAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    /**
     * This is the caller's list, not a copy. Models that callers change are shown after the next
     * notify.
     */
    private ArrayList<NewsFeedModel> mNewsFeeds;
    private boolean mArrowShowed;

    public ExpandedNewsAdapter(Context context, ArrayList<NewsFeedModel> newsFeeds) {
        mInflater = LayoutInflater.from(context);
        mNewsFeeds = newsFeeds;
    }

    /**
     * Shows the given list from now on, also when it is filled later.
     */
    public void setNewsFeeds(ArrayList<NewsFeedModel> newsFeeds) {
        mNewsFeeds = newsFeeds;
        notifyDataSetChanged();
    }

    /**
     * Whether group rows show the arrow that marks a feed opening its own screen.
     */
    public void setArrowShowed(boolean arrowShowed) {
        mArrowShowed = arrowShowed;
        notifyDataSetChanged();
    }

    public List<NewsFeedModel> getData() {
        return mNewsFeeds;
    }

    @Override
    public int getGroupCount() {
        return mNewsFeeds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Segment> segments = mNewsFeeds.get(groupPosition).segments;
        // A feed whose segments are still null, either not loaded or failed, shows as a group with
        // no rows. That also keeps getChild from ever being asked for a row of a null list.
        return segments == null ? 0 : segments.size();
    }

    @Override
    public NewsFeedModel getGroup(int groupPosition) {
        return mNewsFeeds.get(groupPosition);
    }

    @Override
    public Segment getChild(int groupPosition, int childPosition) {
        return mNewsFeeds.get(groupPosition).segments.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false: the list may not
        // treat an id as the same item across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is rebound instead of inflated, so scrolling reuses rows.
        ItemNewsHeaderBinding header = convertView == null
                ? ItemNewsHeaderBinding.inflate(mInflater, parent, false)
                : ItemNewsHeaderBinding.bind(convertView);
        header.rowTitle.setText(getGroup(groupPosition).title);
        Ui.setDisplaying(header.arrowTextView, mArrowShowed);
        return header.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ItemNewsRowBinding row = convertView == null
                ? ItemNewsRowBinding.inflate(mInflater, parent, false)
                : ItemNewsRowBinding.bind(convertView);
        Segment segment = getChild(groupPosition, childPosition);
        row.newsTitle.setText(segment.getTitle());
        // An RSS description is kept as the short description and may hold markup.
        row.newsSubTitle.setText(Html.fromHtml(segment.getShortDescription()));
        Ui.setDisplaying(row.speakerIcon, segment.hasAudio());
        // The listener shows this row's progress bar while the thumbnail loads and hides it again
        // when loading ends or fails.
        ImageLoader.getInstance().displayImage(segment.getImageUrl(), row.newsThumbnail,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Ui.setDisplaying(row.newsThumbnailProgressBar, true);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Ui.setDisplaying(row.newsThumbnailProgressBar, false);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Ui.setDisplaying(row.newsThumbnailProgressBar, false);
                    }
                });
        return row.getRoot();
    }
}
