/*
 * Drives the launcher activity under Robolectric against a local stub server. Each test starts the
 * stub, points the API base URL at it, and stops it afterwards. launch() resets the stored station
 * selection, builds and resumes the activity, then pumps the main looper through waitUntil until
 * the news list has groups and the progress bar is gone. The tests then read tab labels and list
 * rows by binding the adapter's views. The failure test stops the stub first so that the stations
 * request fails.
 */
package com.calravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.component.PagedTabsView;
import com.calravel.databinding.ItemNewsHeaderBinding;
import com.calravel.databinding.ItemNewsRowBinding;
import com.calravel.rbm.RbmApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {
    private StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = StubServer.start(0);
        // The base URL is read from the started stub so every API call made afterwards in the
        // test, including those of the activity built later, reaches it.
        RbmApi.config.baseUrl = stub.baseUrl();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give the 10 s limit. Idling the looper before each check
        // lets queued main-thread work, such as posted load results, run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Starts the launcher and waits until the news screen has loaded every feed of the selected station.
     */
    public static InitialActivity launch() throws InterruptedException {
        // The settings singleton outlives each test's application: clear an earlier test's selection.
        App.getSettings().setSelectedStationIndex(-1);
        // setup() takes the activity through create, start and resume, so loading has begun when
        // this returns, but its results arrive later on the main looper.
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        waitUntil(() -> feedsLoaded(activity));
        return activity;
    }

    public static boolean feedsLoaded(InitialActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.news_list);
        // Loaded means three things: the list is in the layout (findViewById gives null
        // otherwise), it has at least one group, and the progress bar is GONE.
        return list != null && list.getExpandableListAdapter().getGroupCount() > 0
                && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
    }

    public static String groupTitles(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder titles = new StringBuilder();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // A null convertView makes the adapter build a fresh header for each group. Each title
            // is followed by '|', so two groups give "Local News|Arts & Culture|".
            View header = adapter.getGroupView(group, false, null, list);
            titles.append(ItemNewsHeaderBinding.bind(header).rowTitle.getText()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void launcherLoadsTheStationsAndShowsTheSelectedStationsFeeds() throws Exception {
        InitialActivity activity = launch();

        assertEquals("News", activity.getSupportActionBar().getTitle());
        PagedTabsView tabs = activity.findViewById(R.id.indicator);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Harbor Public Radio", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("Harbor Jazz", ((TextView) tabs.getChildAt(2)).getText());
        // launch() stored -1 as the selection, so the first tab, station index 0, is expected to
        // be selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        ExpandableListView list = activity.findViewById(R.id.news_list);
        assertEquals("Local News|Arts & Culture|", groupTitles(list));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals(3, adapter.getChildrenCount(1));
        ItemNewsRowBinding row = ItemNewsRowBinding.bind(adapter.getChildView(0, 0, false, null, list));
        assertEquals("City Council Passes Transit Budget", row.newsTitle.getText());
        assertEquals("The council voted 7-2 to fund two new bus lines.", row.newsSubTitle.getText().toString());
        // The first story's speaker icon is shown and the second story's is hidden. The second
        // subtitle is checked only by its ending.
        assertEquals(View.VISIBLE, row.speakerIcon.getVisibility());
        row = ItemNewsRowBinding.bind(adapter.getChildView(0, 1, false, null, list));
        assertTrue(row.newsSubTitle.getText().toString().endsWith(" Heavy rain is expected through Tuesday."));
        assertEquals(View.GONE, row.speakerIcon.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.connection_problem_layout).getVisibility());
    }

    @Test
    public void failedStationLoadIsToasted() throws Exception {
        // Stopping the stub before the activity is built makes the stations request fail, so this
        // test waits for a toast instead of using launch().
        stub.stop();
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Can't load the stations", ShadowToast.getTextOfLatestToast());
        // No fragment is placed in the content view when the stations can't be loaded.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }
}
