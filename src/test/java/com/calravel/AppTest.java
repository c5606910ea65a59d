/*
 * Robolectric tests for static App helpers: the user agent and intent key prefixes, the online
 * check against the active network, and long toasts shown from any thread. The tests change shared
 * state such as a system property, the shadow network and the main looper. The first test restores
 * the property it changes.
 */
package com.calravel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.calravel.commons.connection.http.Httpx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void userAgentNamesAppAndDeviceAndIntentKeysArePrefixed() {
        // Httpx's global config must already carry the app's agent once the app has started under
        // Robolectric.
        assertEquals(App.getUserAgent(), Httpx.Config.GLOBAL.userAgent);
        // Saves the current property so the finally block can put it back for other tests.
        String agent = System.getProperty("http.agent", "");
        try {
            System.setProperty("http.agent", "Dalvik/2.1.0");
            // The agent is the http.agent value, then the app name and version, then the device
            // model and Android release in parentheses.
            assertEquals("Dalvik/2.1.0 exampleStation/4.4.63 (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")",
                    App.getUserAgent());
        } finally {
            System.setProperty("http.agent", agent);
        }
        assertEquals("com.calravel.pra.prairie.intent.action.PLAY", App.keys.action("PLAY"));
        assertEquals("com.calravel.pra.prairie.intent.extra.STATION", App.keys.extra("STATION"));
    }

    @Test
    public void onlineOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) App.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default shadow network, the device counts as online.
        assertTrue(App.isDeviceOnline());
        // A Wi-Fi network in the disconnected state must count as offline even though it exists.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(App.isDeviceOnline());
        // Having no active network at all also means offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(App.isDeviceOnline());
    }

    @Test
    public void toastFromAnyThreadIsShownLong() throws Exception {
        Thread worker = new Thread(() -> App.toast("Can't obtain stations"));
        worker.start();
        // join makes sure the worker has posted its toast before the main looper runs.
        worker.join();
        // Running the main looper's queued tasks shows the toast that the worker posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Can't obtain stations", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // The resource-id overload is also posted to the main looper, so the looper is idled
        // again.
        App.toast(R.string.app_name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Public Radio", ShadowToast.getTextOfLatestToast());
    }
}
