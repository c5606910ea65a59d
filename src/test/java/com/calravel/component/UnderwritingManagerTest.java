/*
 * Checks how the underwriting manager picks live, preroll and banner underwritings from a
 * station's list. It also covers building AdWizz underwritings from resources and deciding when a
 * large visual may replay. Before each test the stub server is started and the station list is
 * fetched with a blocking call, so the model holds stations 101, 102 and 103. Random picks are
 * sampled many times: picks() gathers the distinct ids of 300 draws, so a set such as [11, 12]
 * shows which underwritings can be chosen and which never are.
 */
package com.calravel.component;

import static com.calravel.component.UnderwritingManager.getActiveUnderwritingById;
import static com.calravel.component.UnderwritingManager.getNextBannerUnderwriting;
import static com.calravel.component.UnderwritingManager.getNextPrerollUnderwriting;
import static com.calravel.component.UnderwritingManager.isNeedToReplayUnderwriting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calravel.App;
import com.calravel.model.Model;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.Underwriting;
import com.calravel.rbm.data.VisualAd;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnderwritingManagerTest {
    private StubServer stub;
    private Model model;

    @Before
    public void loadStations() throws Exception {
        stub = StubServer.start(0);
        RbmApi.config.baseUrl = stub.baseUrl();
        // blockingGet waits until the stations have loaded, so the model is filled before any test
        // reads from it.
        App.ctx().stationService().getStations().blockingGet();
        model = App.ctx().model();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Ids of what 300 picks gave, null as 0. */
    private static Set<Integer> picks(Supplier<Underwriting> pick) {
        // A TreeSet keeps the ids sorted, so the string form is stable, e.g. "[11, 12]" whatever
        // order the draws came in.
        Set<Integer> ids = new TreeSet<>();
        for (int i = 0; i < 300; i++) {
            Underwriting underwriting = pick.get();
            ids.add(underwriting == null ? 0 : underwriting.getUnderwritingId());
        }
        return ids;
    }

    // Station 101's live banner is a weighted pick of its active banners, 11 (frequency 70) and 12 (no
    // frequency: 100), never the inactive 13; an AdWizz underwriting notifies the observers.
    @Test
    public void liveBannerIsAWeightedPickAndAdWizzNotifiesObservers() {
        UnderwritingManager manager = App.ctx().getUnderwritingManager();
        Station s101 = model.getStation(101);
        int elevens = 0;
        // Each refresh draws a new live banner, and 1000 draws make the weighted split measurable.
        for (int i = 0; i < 1000; i++) {
            manager.refreshLiveUnderwriting(s101);
            int id = manager.getLiveBannerUnderwriting().getUnderwritingId();
            assertTrue(id == 11 || id == 12);
            elevens += id == 11 ? 1 : 0;
        }
        // 70 of 170: about 412 of 1000
        assertTrue(String.valueOf(elevens), elevens > 320 && elevens < 500);
        // After a live refresh, the segment banner is the very same object as the live banner.
        assertSame(manager.getLiveBannerUnderwriting(), manager.getSegmentBannerUnderwriting());

        int[] notified = {0};
        // The observer counts notifications, and one setAdwizzUnderwriting call must give exactly
        // one.
        manager.getUpdates().addObserver((updates, arg) -> notified[0]++);
        Underwriting adWizz = UnderwritingManager.createAdWizzUnderwriting(8, "live", s101, App.ctx().getResources());
        manager.setAdwizzUnderwriting(s101, adWizz);
        assertEquals(1, notified[0]);
        manager.refreshLiveUnderwriting(s101);
        // AdWizz banners are off by default: the live banner stays the station's own.
        assertNotSame(adWizz, manager.getLiveBannerUnderwriting());
    }

    // With AdWizz banners on, the live banner is the AdWizz underwriting stored for the station, from the next
    // refresh on.
    @Test
    @Config(qualifiers = "mcc999")
    public void adWizzBannerIsTheLiveBannerWhenOn() {
        UnderwritingManager manager = App.ctx().getUnderwritingManager();
        Station s101 = model.getStation(101);
        manager.refreshLiveUnderwriting(s101);
        // With AdWizz banners on and none stored yet, the refresh gives no live banner at all, not
        // the station's own.
        assertNull(manager.getLiveBannerUnderwriting());
        Underwriting adWizz = UnderwritingManager.createAdWizzUnderwriting(8, "live", s101, App.ctx().getResources());
        manager.setAdwizzUnderwriting(s101, adWizz);
        // Storing alone leaves the live banner unchanged; only the next refresh picks it up.
        assertNull(manager.getLiveBannerUnderwriting());
        manager.refreshLiveUnderwriting(s101);
        assertSame(adWizz, manager.getLiveBannerUnderwriting());
        manager.refreshLiveUnderwriting(model.getStation(102));
        // The stored underwriting belongs to station 101, so a refresh for station 102 gives none.
        assertNull(manager.getLiveBannerUnderwriting());
    }

    @Test
    public void prerollBannerAndByIdTakeOnlyActiveUnderwritings() {
        Station s101 = model.getStation(101);
        Station s102 = model.getStation(102);
        // Underwriting 13 is inactive and never appears in 300 preroll picks. Station 103 has no
        // banner, so all its picks are null, counted as 0.
        assertEquals("[11, 12]", picks(() -> getNextPrerollUnderwriting(s101)).toString());
        assertEquals("[21]", picks(() -> getNextPrerollUnderwriting(s102)).toString());
        assertEquals("[0]", picks(() -> getNextBannerUnderwriting(model.getStation(103))).toString());
        assertEquals(11, getActiveUnderwritingById(s101, 11).getUnderwritingId());
        assertNull(getActiveUnderwritingById(s101, 13));
        assertNull(getActiveUnderwritingById(s101, 99));

        // frequency 0 weighs nothing: never picked
        Station weighted = new Gson().fromJson(("{'id':7,'underwritings':[{'underwritingId':1,'active':true,'frequency':0,"
                + "'visualAds':[{'style':'BannerSmall'}]},{'underwritingId':2,'active':true,"
                + "'visualAds':[{'style':'BannerSmall'}]}]}").replace('\'', '"'), Station.class);
        // Underwriting 1 has frequency 0 and underwriting 2 has none, which weighs 100, so all 300
        // picks are 2.
        assertEquals("[2]", picks(() -> getNextBannerUnderwriting(weighted)).toString());
    }

    // The zones come from the array entry "101,5001,5002"; a station without an entry gets zone 0.
    @Test
    public void adWizzUnderwritingHasItsBannersAndTheStationsZones() {
        Underwriting adWizz = UnderwritingManager.createAdWizzUnderwriting(8, "live", model.getStation(101),
                App.ctx().getResources());
        assertTrue(adWizz.hasBannerVisualAd());
        assertTrue(adWizz.hasFullVisualAd());
        // The underwriting carries two BannerMedium ads. Its BannerXLarge ads are listed as width
        // x height plus a space, giving 1536x100 then 2048x100.
        assertEquals(2, adWizz.findVisualAdsByStyle("BannerMedium").size());
        StringBuilder xLarge = new StringBuilder();
        for (VisualAd ad : adWizz.findVisualAdsByStyle("BannerXLarge")) {
            xLarge.append(ad.getWidth()).append('x').append(ad.getHeight()).append(' ');
        }
        assertEquals("1536x100 2048x100 ", xLarge.toString());

        UnderwritingManager.createAdWizzUnderwriting(8, "live", model.getStation(102), App.ctx().getResources());
        StringBuilder urls = new StringBuilder();
        // ShadowLog keeps the lines of both creations, so station 101's URLs come before station
        // 102's.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdWizz")) {
            // The regex keeps only the zoneid and context of each logged URL and drops the
            // trailing cb digits, e.g. "...zoneid=5002&context=live&cb=123" becomes "5002 live|".
            urls.append(item.msg.replaceAll(".*zoneid=(\\d+)&context=(\\w+)&cb=\\d+", "$1 $2|"));
        }
        // Each creation logs two URLs. Station 101 gives zones 5002 then 5001; station 102, which
        // has no entry, gives zone 0 twice.
        assertEquals("5002 live|5001 live|0 live|0 live|", urls.toString());
    }

    // Station 101 waits 15 minutes after its last large visual (none stored: time 0).
    @Test
    public void underwritingReplaysOnlyAfterTheStationsDelay() {
        Station s101 = model.getStation(101);
        long now = System.currentTimeMillis();
        // A null station always needs a replay.
        assertTrue(isNeedToReplayUnderwriting(null));
        App.getSettings().setLargeVisualPlayTime(s101, 0L);
        // A stored time of 0 is far more than 15 minutes ago, so a replay is due.
        assertTrue(isNeedToReplayUnderwriting(s101));
        App.getSettings().setLargeVisualPlayTime(s101, now - 10 * 60_000L);
        // 10 minutes ago is inside the 15-minute wait, so no replay is due. Below, 16 minutes ago
        // is past the wait and gives a replay.
        assertFalse(isNeedToReplayUnderwriting(s101));
        App.getSettings().setLargeVisualPlayTime(s101, now - 16 * 60_000L);
        assertTrue(isNeedToReplayUnderwriting(s101));
    }
}
