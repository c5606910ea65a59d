/*
 * Runs one full app start inside Robolectric against a local stub server. run() idles the main
 * looper in a loop until feedsShown() sees a filled news list with the progress bar gone. It then
 * lays the window out at the configured phone size, prints its visible text through print(), and
 * draws it into a bitmap. The stub's URLs go into static config before the activity starts, so
 * every request of the run reaches the stub.
 */
package com.calravel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravel.activity.InitialActivity;
import com.calravel.player.util.Vimeo;
import com.calravel.rbm.RbmApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The README's start command, doing the host's part of a run: starts the local stub, points the app's servers
 * at it, launches the app from its launcher, waits for the news screen's feeds, prints the screen and saves it
 * as target/news-screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone whose screen is the 1080 x 1920 picture.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl() reports the one chosen.
        StubServer stub = StubServer.start(0);
        try {
            // Set before the activity is built, since requests made during setup read these static
            // URLs.
            RbmApi.config.baseUrl = stub.baseUrl();
            Vimeo.baseUrl = stub.baseUrl() + "/vimeo";
            ActivityController<InitialActivity> launch = Robolectric.buildActivity(InitialActivity.class).setup();
            View screen = launch.get().getWindow().getDecorView();
            // Polls at most 300 times with 100 ms sleeps, about 30 seconds; if the feeds never
            // appear, the run goes on with whatever the screen holds.
            for (int i = 0; i < 300 && !feedsShown(screen); i++) {
                // Idling runs tasks posted to the main thread, such as results delivered by
                // background loading.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            ((ExpandableListView) screen.findViewById(R.id.news_list)).expandGroup(0);
            // The exact 1080 by 1920 pixels match w360dp-h640dp at xxhdpi, where 360 × 3 = 1080
            // and 640 × 3 = 1920.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            print(screen, "");
            // ARGB_8888 at the screen's size; native graphics mode makes drawing produce real
            // pixels.
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/news-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/news-screen.png");
        } finally {
            stub.stop();
        }
    }

    private static boolean feedsShown(View screen) {
        ExpandableListView list = screen.findViewById(R.id.news_list);
        // Ready means the list has an adapter with at least one group and the progress bar is no
        // longer visible.
        return list != null && list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0
                && screen.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE;
    }

    // Each shown text, indented by its depth in the view tree; the news list's groups with their rows.
    private static void print(View view, String indent) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                // Passing null as the view to reuse makes the adapter build a fresh view for each
                // group.
                print(adapter.getGroupView(group, true, null, list), indent + "  ");
                for (int row = 0; row < adapter.getChildrenCount(group); row++) {
                    // The last-child flag is true only for the final row of each group, as the
                    // adapter expects.
                    print(adapter.getChildView(group, row, row == adapter.getChildrenCount(group) - 1, null, list),
                            indent + "    ");
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                print(parent.getChildAt(i), indent + "  ");
            }
        }
    }
}
