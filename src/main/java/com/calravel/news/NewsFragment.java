/*
 * Shows the news feeds of the station picked in a tab strip, as an expandable list with one group
 * per feed and one child per segment. Picking a tab leads through reloadNews and updateNewsFeeds
 * to downloadNextNewsFeed. That method starts one background task per feed, one after another:
 * each task's onPostExecute appends its feed and calls downloadNextNewsFeed again, until every
 * feed of the station is done. The feed list, the chain position, the running task and the
 * data-available flag are shared by these steps. A time stored in private preferences decides
 * whether an unforced refresh may skip downloading.
 */
package com.calravel.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.calravel.R;
import com.calravel.activity.SegmentDetailsActivity;
import com.calravel.adapters.StreamPickerAdapter;
import com.calravel.app.BaseFragment;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.lang.LangUtils;
import com.calravel.component.PagedTabsView;
import com.calravel.databinding.FragmentNewsBinding;
import com.calravel.model.LiveFeeds;
import com.calravel.pra.metrics.Metrics;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.metrics.Action;
import com.calravel.rbm.impl.TimeUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class NewsFragment extends BaseFragment
        implements PagedTabsView.OnTabSelectListener,
                   ExpandableListView.OnGroupClickListener,
                   ExpandableListView.OnChildClickListener {
    public static final  String TAG = "NewsActivity";
    /**
     * Preferences key holding the time, in epoch milliseconds, when the last full download chain
     * finished.
     */
    public static final  String LAST_NEWS_DOWNLOAD = "lastNewsDownload";
    /**
     * An unforced refresh downloads again only once this much time, fifteen minutes, has passed
     * since the stored download time.
     */
    public static final  long   DOWNLOAD_INTERVAL_MILLIS = TimeUtils.minutes(15);
    /**
     * Only the latest task is kept, so updateNewsFeeds can cancel a chain that is still running.
     */
    private AsyncTask<Void, Void, ?> downloadTask;

    private       FragmentNewsBinding         vb;
    private       PauseOnScrollListener       mPauseListener;
    private       ExpandedNewsAdapter         expandedNewsAdapter;
    /**
     * Feeds finished so far in the current chain. updateNewsFeeds replaces the list at the start
     * of each run, and onPostExecute appends to whichever list is current when it runs.
     */
    private       ArrayList<NewsFeedModel>    newsFeeds                  = new ArrayList<>();
    /**
     * Index of the next feed of mCurrentStation to download. It is incremented right after a task
     * starts.
     */
    private       int                         mCurrentUpdatingNewsFeedPosition;
    /**
     * True once a chain has finished. While it is false, each finished feed is pushed to the
     * adapter at once, so the list fills in as feeds arrive.
     */
    private       boolean                     mIsListDataAvailable;
    private       MenuItem                    mRefreshMenuItem;
    private       Station                     mCurrentStation;
    private       SharedPreferences           mSharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vb = FragmentNewsBinding.inflate(inflater, container, false);
        return vb.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Metrics.getInstance().sendMetrics(requireActivity(), Action.Type.UserAction,
                                          Action.User.SelectStationNews, 1);
        final ActionBar supportActionBar = getActionBar();
        LangUtils.assertion(supportActionBar != null, "action bar is null");
        supportActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        supportActionBar.setTitle(R.string.menu_news_title);
        mPauseListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        expandedNewsAdapter = new ExpandedNewsAdapter(requireContext(), newsFeeds);
        // The binding is set in onCreateView and cleared in onDestroyView, so it must be present
        // by this point.
        LangUtils.assertion(vb != null, "What a terrible failure! Called in onActivityCreated");

        vb.newsList.setOnScrollListener(mPauseListener);
        vb.newsList.setAdapter(expandedNewsAdapter);
        vb.newsList.setOnChildClickListener(this);
        vb.newsList.setOnGroupClickListener(this);
        vb.newsList.setVisibility(View.VISIBLE);

        vb.indicator.setDataAdapter(StreamPickerAdapter.getNewsInstance(), vb.pageIndicator);
        vb.indicator.setOnTabSelectListener(this);
        vb.indicator.setCurrentItem(StreamPickerAdapter.getNewsInstance().getSelectedIndex());
        Ui.setDisplaying(vb.indicator, StreamPickerAdapter.getNewsInstance().getCount() > 1);
        // Must be set before onTabSelect below, because updateNewsFeeds reads the last download
        // time from it.
        mSharedPreferences = requireContext().getSharedPreferences("news", Context.MODE_PRIVATE);

        // Loads the feeds of the station that is already selected, without waiting for a tab tap.
        onTabSelect(StreamPickerAdapter.getNewsInstance().getSelectedIndex());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {}

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Tasks may finish after the view is gone, so their callbacks check vb against null before
        // touching views.
        vb = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.news_menu, menu);

        mRefreshMenuItem = menu.findItem(R.id.menu_refresh);
        Drawable drawable = mRefreshMenuItem.getIcon();
        // Mutating first keeps the color filter on this icon instead of on a drawable that other
        // users of the resource share.
        drawable.mutate();

        final int actionBarIconColor = getResources().getColor(R.color.actionbar_icons);
        drawable.setColorFilter(actionBarIconColor, PorterDuff.Mode.MULTIPLY);
        mRefreshMenuItem.setIcon(drawable);
        // Refresh is offered only after a full chain has finished. While feeds are loading, the
        // button stays hidden.
        if (mIsListDataAvailable) {
            if (mRefreshMenuItem != null) mRefreshMenuItem.setVisible(true);
        } else {
            mRefreshMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) updateNewsFeeds(true);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (vb != null)
            vb.indicator.notifyDataSetChanged();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hides the Refresh button while news is loading.
     */
    private void showRefreshIndicator() {
        if (getActivity() != null) {
            if (mRefreshMenuItem != null) {
                mRefreshMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Shows the Refresh button again.
     */
    private void hideRefreshIndicator() {
        if (getActivity() != null) {
            if (mRefreshMenuItem != null) {
                mRefreshMenuItem.setVisible(true);
            }
        }
    }

    private void reloadNews(Station newCurrentStation) {
        // Only a station with a different id restarts loading, so selecting the tab already shown
        // does nothing.
        if (mCurrentStation == null || mCurrentStation.getId() != newCurrentStation.getId()) {
            if (vb != null)
                vb.progressBar.setVisibility(View.VISIBLE);

            mCurrentStation = newCurrentStation;
            if (mCurrentStation != null) {
                // Empties the visible list at once, so feeds of the previous station are not shown
                // while the new ones load.
                expandedNewsAdapter.setNewsFeeds(new ArrayList<>());
                expandedNewsAdapter.notifyDataSetChanged();
                expandedNewsAdapter.setArrowShowed(mCurrentStation.getNewsFeedsSegmentsToDisplay() < 25);
            }
            showRefreshIndicator();
            updateNewsFeeds(true);
            // This is cleared after the chain starts, but task callbacks run later on the main
            // thread, so each one still sees false and pushes its partial results.
            mIsListDataAvailable = false;
        }
    }

    /**
     * Reloads the news feeds if forced or if the last download is older than
     * DOWNLOAD_INTERVAL_MILLIS.
     */

    private void updateNewsFeeds(boolean forced) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the old chain stops
        // and does not call downloadNextNewsFeed.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
        }
        long lastDownload = mSharedPreferences.getLong(LAST_NEWS_DOWNLOAD, 0);
        long currentTime = System.currentTimeMillis();
        // Stored time defaults to 0, so the first run always downloads. For example, with a
        // download 10 minutes ago and forced false, 600000 ms is not over the interval, so only
        // the progress bar is hidden.
        if ((currentTime - lastDownload) > DOWNLOAD_INTERVAL_MILLIS || forced) {
            newsFeeds = new ArrayList<>();
            showRefreshIndicator();
            if (mRefreshMenuItem != null) mRefreshMenuItem.setVisible(false);
            mCurrentUpdatingNewsFeedPosition = 0;
            // A refresh from the menu leaves mIsListDataAvailable true, so for that run the
            // adapter gets the new list only when the chain ends.
            downloadNextNewsFeed();
        } else {
            if (vb != null)
                vb.progressBar.setVisibility(View.GONE);
        }
    }

    private void downloadNextNewsFeed() {
        // With no activity attached, the chain stops here and neither saves a timestamp nor hides
        // the progress bar.
        if (getActivity() != null) {
            // Requires mCurrentStation to be set. For a station with 3 feeds, positions 0, 1 and 2
            // each start one task, and the call made after the third task ends takes the else
            // branch.
            if (mCurrentUpdatingNewsFeedPosition < mCurrentStation.getNewsFeeds().size()) {
                NewsFeedModel model = new NewsFeedModel();
                model.title = mCurrentStation.getNewsFeeds().get(mCurrentUpdatingNewsFeedPosition).getTitle();
                model.url = mCurrentStation.getNewsFeeds().get(mCurrentUpdatingNewsFeedPosition).getUrl();
                downloadTask = new DownloadNewsSegmentsTask(
                        model,
                        mCurrentStation);
                downloadTask.execute();
                mCurrentUpdatingNewsFeedPosition++;
            } else {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putLong(LAST_NEWS_DOWNLOAD, System.currentTimeMillis());
                // commit writes synchronously, so the timestamp is stored before the list is
                // marked available.
                editor.commit();
                expandedNewsAdapter.setNewsFeeds(newsFeeds);
                mIsListDataAvailable = true;
                hideRefreshIndicator();
                if (vb != null)
                    vb.progressBar.setVisibility(View.GONE);
            }
        }
    }


    private class DownloadNewsSegmentsTask extends AsyncTask<Void, Void, NewsFeedModel> {
        private final NewsFeedModel               newsFeedModel;
        /**
         * Maximum number of segments to fetch per feed, copied from the station when the task is
         * built.
         */
        private final Integer                     limit;

        public DownloadNewsSegmentsTask(NewsFeedModel newsFeedModel, Station station) {
            this.newsFeedModel = newsFeedModel;
            this.limit = station.getNewsFeedsSegmentsToDisplay();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected NewsFeedModel doInBackground(Void... params) {
            final String feedUrl = newsFeedModel.url;
            if (LangUtils.isNotEmpty(feedUrl)) {
               try {
                   // On a malformed URL the exception is only logged, and segments keeps whatever
                   // value the model already had.
                   newsFeedModel.segments = LiveFeeds.fetchNews(new URL(feedUrl), null, 0,
                                                                limit, null, null);
               } catch (MalformedURLException e) {
                   Log.w(TAG, "Invalid feedUrl format " + feedUrl, e);
               }
            } else {
                newsFeedModel.segments = null;
            }
            // The result is not used: onPostExecute reads the filled model through the
            // newsFeedModel field instead.
            return null;
        }

        @Override
        protected void onPostExecute(NewsFeedModel result) {

            if (vb != null)
                Ui.setDisplaying(vb.connectionProblemLayout, newsFeedModel.segments == null);
            if (expandedNewsAdapter == null) {
                expandedNewsAdapter = new ExpandedNewsAdapter(requireContext(), newsFeeds);
                if (mCurrentStation.getNewsFeedsSegmentsToDisplay() < 25) {
                    expandedNewsAdapter.setArrowShowed(true);
                }
                if (vb != null)
                    vb.newsList.setAdapter(expandedNewsAdapter);
            }
            // Feeds with null segments are appended too, so groups stay in the same order as the
            // station's feed list.
            newsFeeds.add(newsFeedModel);
            if (!mIsListDataAvailable) {
                expandedNewsAdapter.setNewsFeeds(newsFeeds);
                expandedNewsAdapter.notifyDataSetChanged();
            }
            // Continues the chain from the main thread, which keeps downloads one at a time.
            downloadNextNewsFeed();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Looks the segment up in the adapter's current data, so positions match what the list
        // displays.
        Segment segment = expandedNewsAdapter.getData().get(groupPosition).segments.get(childPosition);
        SegmentDetailsActivity.start(view.getContext(), segment);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Group taps open the category screen only when the arrow is shown, under the same
        // segment-count test used in reloadNews. Returning false lets the list expand or collapse
        // the group as usual.
        if (mCurrentStation.getNewsFeedsSegmentsToDisplay() < 25) {
            final int selectedStreamIndex = StreamPickerAdapter.getNewsInstance().getSelectedIndex();
            NewsCategoryActivity.start(view.getContext(), groupPosition, selectedStreamIndex);
        }
        return false;
    }

    @Override
    public void onTabSelect(int tabIndex) {
        // The tab index is stored as the selection of the on-demand picker, while the station
        // itself comes from the news picker at that index.
        final StreamPickerAdapter pickerAdapter = StreamPickerAdapter.getOnDemandInstance();
        pickerAdapter.setSelectedIndex(tabIndex);
        StreamPickerAdapter newsAdapter = StreamPickerAdapter.getNewsInstance();
        Station station = newsAdapter.get(tabIndex);
        reloadNews(station);
    }
}
