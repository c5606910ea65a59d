/*
 * Drives the news screen of InitialActivity against the stub server: refresh, station tabs, taps
 * on rows and group headers, and a server that has gone away. The activity is launched once per
 * test after RbmApi is pointed at the stub, and the expandable list's ExpandedNewsAdapter is read
 * again each time, since a reload can replace it. Background loads are awaited with waitUntil
 * before any assertion, and started activities are built from their intents to check what they
 * show.
 */
package com.calravel.news;

import static com.calravel.activity.InitialActivityTest.feedsLoaded;
import static com.calravel.activity.InitialActivityTest.groupTitles;
import static com.calravel.activity.InitialActivityTest.launch;
import static com.calravel.activity.InitialActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calravel.R;
import com.calravel.activity.InitialActivity;
import com.calravel.activity.SegmentDetailsActivity;
import com.calravel.adapters.StreamPickerAdapter;
import com.calravel.component.PagedTabsView;
import com.calravel.rbm.RbmApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private StubServer stub;
    private InitialActivity activity;
    private ExpandableListView list;

    @Before
    public void showNews() throws Exception {
        stub = StubServer.start(0);
        // Has to be set before launch, because launching starts loading the feeds from this
        // address.
        RbmApi.config.baseUrl = stub.baseUrl();
        activity = launch();
        list = activity.findViewById(R.id.news_list);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Read from the list on every call rather than kept in a field, since a reload can swap the
     * data the adapter holds.
     */
    private ExpandedNewsAdapter adapter() {
        return (ExpandedNewsAdapter) list.getExpandableListAdapter();
    }

    @Test
    public void refreshReloadsTheFeeds() throws Exception {
        // Kept to compare by identity, so the wait below ends only once a new list of two feeds
        // has arrived.
        List<NewsFeedModel> shown = adapter().getData();

        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        waitUntil(() -> adapter().getData() != shown && adapter().getData().size() == 2);

        // The refreshed feed is a new model object, not the one shown before.
        assertNotSame(shown.get(0), adapter().getData().get(0));
        assertEquals("Local News|Arts & Culture|", groupTitles(list));
        assertEquals(3, adapter().getChildrenCount(0));
    }

    @Test
    public void anotherTabShowsThatStationsFeeds() throws Exception {
        PagedTabsView tabs = activity.findViewById(R.id.indicator);
        // The second tab switches to its station's feeds; the wait also checks the first group
        // title, since the group count alone is also 2 for the first station.
        tabs.getChildAt(1).performClick();
        waitUntil(() -> feedsLoaded(activity) && adapter().getGroupCount() == 2
                && adapter().getGroup(0).title.equals("New Music"));

        assertEquals("New Music|Concerts & Events|", groupTitles(list));
        // The news stream picker follows the tab and now holds index 1.
        assertEquals(1, StreamPickerAdapter.getNewsInstance().getSelectedIndex());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
    }

    @Test
    public void rowOpensTheSegment() throws Exception {
        list.expandGroup(0);
        // flat positions: group 0, its rows 1..3
        list.performItemClick(adapter().getChildView(0, 1, false, null, list), 2, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SegmentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        SegmentDetailsActivity details = Robolectric.buildActivity(SegmentDetailsActivity.class, intent).setup().get();
        assertEquals("Storm Watch for the Coast", details.getTitle());
        WebView webView = details.findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("Heavy rain is expected through Tuesday."));
        // The details page shows the item's description and its image URL from the stub.
        assertTrue(page.data, page.data.contains("<img src=\"" + stub.baseUrl() + "/images/news-1002.png\""));
    }

    @Test
    public void groupOpensTheFeedOfTheSelectedStation() throws Exception {
        // With no group expanded, flat position 1 is the header of group 1, Arts & Culture.
        list.performItemClick(adapter().getGroupView(1, false, null, list), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), intent.getComponent().getClassName());
        NewsCategoryActivity category = Robolectric.buildActivity(NewsCategoryActivity.class, intent).setup().get();
        ListView rows = category.findViewById(R.id.bookmarks_list);
        // The category screen loads its rows in the background, so the count is awaited before
        // use.
        waitUntil(() -> rows.getAdapter().getCount() > 0);

        assertEquals("Arts & Culture", category.getTitle());
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Intent details = shadowOf(category).getNextStartedActivity();
        assertEquals(SegmentDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void failingFeedsShowTheConnectionProblem() throws Exception {
        // Stopping the stub before picking the third tab makes every feed request for that station
        // fail.
        stub.stop();
        ((PagedTabsView) activity.findViewById(R.id.indicator)).getChildAt(2).performClick();
        waitUntil(() -> feedsLoaded(activity) && adapter().getGroupCount() == 3);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.connection_problem_layout).getVisibility());
        // The three groups are still shown, but with no rows, beside the connection problem view.
        assertEquals(0, adapter().getChildrenCount(0));
    }
}
