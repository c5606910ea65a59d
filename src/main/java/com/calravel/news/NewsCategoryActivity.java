/*
 * Shows every segment of one station's news feed as a flat list and opens a segment's details on
 * tap. The station and feed are chosen by the two intent extras that start builds. The feed is
 * fetched once on an I/O thread and the result arrives on the main thread. Any pending fetch is
 * disposed when the activity is destroyed.
 */
package com.calravel.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.SegmentDetailsActivity;
import com.calravel.adapters.StreamPickerAdapter;
import com.calravel.databinding.LayoutBookmarksBinding;
import com.calravel.model.LiveFeeds;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * All segments of one news feed of a station.
 */
public class NewsCategoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "NewsCategoryActivity";
    private static final String EXTRA_GROUP_POSITION = App.keys.extra("GROUP_POSITION");
    private static final String EXTRA_STREAM_INDEX = App.keys.extra("SELECTED_STREAM_INDEX");

    private LayoutBookmarksBinding vb;
    private final NewsFeedModel mNewsFeed = new NewsFeedModel();
    private BaseAdapter mSegmentsAdapter;
    private Disposable mLoading;

    /**
     * groupPosition indexes the station's news feeds, and selectedStreamIndex indexes the news
     * stations of StreamPickerAdapter.
     */
    public static void start(Context context, int groupPosition, int selectedStreamIndex) {
        context.startActivity(new Intent(context, NewsCategoryActivity.class)
                .putExtra(EXTRA_GROUP_POSITION, groupPosition)
                .putExtra(EXTRA_STREAM_INDEX, selectedStreamIndex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vb = LayoutBookmarksBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());

        // A missing extra falls back to index 0, that is, the first station and its first feed.
        final int groupPosition = getIntent().getIntExtra(EXTRA_GROUP_POSITION, 0);
        final Station station = StreamPickerAdapter.getNewsInstance()
                .get(getIntent().getIntExtra(EXTRA_STREAM_INDEX, 0));
        mNewsFeed.title = station.getNewsFeeds().get(groupPosition).getTitle();
        mNewsFeed.url = station.getNewsFeeds().get(groupPosition).getUrl();
        setTitle(mNewsFeed.title);

        // The feed is the one group of a news adapter; its rows are this list's rows.
        final ArrayList<NewsFeedModel> feeds = new ArrayList<>();
        feeds.add(mNewsFeed);
        // mNewsFeed is the same object as the adapter's only group, so setting its segments later
        // changes what the adapter returns without handing it a new list.
        final ExpandedNewsAdapter newsAdapter = new ExpandedNewsAdapter(this, feeds);
        mSegmentsAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The flat list has as many rows as group 0 has children, which is zero until
                // segments arrive.
                return newsAdapter.getChildrenCount(0);
            }

            @Override
            public Segment getItem(int position) {
                return newsAdapter.getChild(0, position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reusing the child view keeps these rows identical to those in the expandable
                // news list.
                return newsAdapter.getChildView(0, position, false, convertView, parent);
            }
        };
        vb.bookmarksList.setAdapter(mSegmentsAdapter);
        vb.bookmarksList.setOnItemClickListener(this);

        // The progress bar stays visible until a result, an error or an empty completion comes
        // back; each of these hides it.
        vb.progressBar.setVisibility(View.VISIBLE);
        // fetchNews gives null for a feed that can't be loaded: the Maybe then completes empty.
        mLoading = Maybe.fromCallable(() -> LiveFeeds.fetchNews(new URL(mNewsFeed.url), null, 0, null, null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSegments, this::showLoadError, () -> showLoadError(null));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a fetch still running from calling back into a destroyed activity and
        // its views.
        mLoading.dispose();
        super.onDestroy();
    }

    private void showSegments(List<Segment> segments) {
        vb.progressBar.setVisibility(View.GONE);
        // The shared model is filled first and then the flat adapter is notified, so the list
        // reads the new segments.
        mNewsFeed.segments = segments;
        mSegmentsAdapter.notifyDataSetChanged();
    }

    private void showLoadError(Throwable error) {
        // An empty completion arrives here with a null error, so only the feed URL is logged.
        Log.w(TAG, "Can't load the feed " + mNewsFeed.url, error);
        vb.progressBar.setVisibility(View.GONE);
        App.toast(R.string.connection_problem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click is only possible on a row that exists, so segments is set by then and position
        // is within it.
        SegmentDetailsActivity.start(this, mNewsFeed.segments.get(position));
    }
}
