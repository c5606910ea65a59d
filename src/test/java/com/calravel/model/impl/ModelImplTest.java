/*
 * Exercises the model over the stations fetched from a stub server. It covers which live layouts a
 * station shows for the sign-in state, device size and stored favorite slot, and how a layout's
 * feed becomes rows with the selection first and ads placed by initial index and frequency. It
 * also covers the segment cache, the stored selection, the primary station and the authorization
 * rules. layouts() and titles() turn results into short strings such as "Underwriting|RSS
 * news.rss|", so each case is one comparison. Two tests serve their own responses from a
 * MockWebServer.
 */
package com.calravel.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.calravel.App;
import com.calravel.commons.lang.LangUtils;
import com.calravel.configuration.SettingsProvider;
import com.calravel.model.Model;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Segment.ShortInfo;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.utils.FakeAndroidKeyStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModelImplTest {
    private StubServer stub;
    private Model model;
    private SettingsProvider settings;

    @Before
    public void loadStations() throws Exception {
        FakeAndroidKeyStore.install();
        settings = App.getSettings();
        signOut();
        stub = StubServer.start(0);
        RbmApi.config.baseUrl = stub.baseUrl();
        // The blocking fetch fills the model before the tests read stations 101 to 103.
        App.ctx().stationService().getStations().blockingGet();
        model = App.ctx().model();
    }

    @After
    public void stopStub() {
        stub.stop();
        signOut();
    }

    // The settings singleton outlives each test's application: every test starts and ends signed out.
    private void signOut() {
        settings.setSelectedStationIndex(-1);
        settings.setUserLogin("");
        settings.setUserPassword("");
        settings.setPbsCovePassportAuthorizedEmail(null);
    }

    private static Station station(String json) {
        // Test JSON is written with single quotes, turned into double quotes before Gson parses
        // it.
        return new Gson().fromJson(json.replace('\'', '"'), Station.class);
    }

    /** Type and feed file of each layout, e.g. "Underwriting|RSS news.rss|". */
    private String layouts(Station station) {
        StringBuilder sb = new StringBuilder();
        for (StationLayout layout : model.getLiveStationLayouts(station)) {
            String feed = layout.getFeedUrl();
            sb.append(layout.getLayoutType()).append(feed == null ? "" : feed.replaceAll(".*/", " ")).append('|');
        }
        return sb.toString();
    }

    /** Titles of the rows, "*" for an ad row. */
    private static String titles(List<ShortInfo> infos) {
        StringBuilder sb = new StringBuilder();
        for (ShortInfo info : infos) {
            // Ad rows are recognised by internalId 0.
            sb.append(info.internalId == 0 ? "*" : info.title).append('|');
        }
        return sb.toString();
    }

    // Signed out, a phone sees station 101's banner and open feeds; signing in shows the members' feed
    // and hides station 103's signed-out feed; the tablet-only layout shows on a tablet.
    @Test
    public void liveLayoutsForSignedOutAndSignedInUsers() {
        Station s101 = model.getStation(101);
        Station s103 = model.getStation(103);
        assertEquals("Underwriting|RSS news.rss|RSS arts.atom|", layouts(s101));
        assertEquals("RSS events.atom|", layouts(s103));

        settings.setUserLogin("ann");
        settings.setUserPassword("secret");
        // Signing in adds the members' music.rss to station 101. It removes station 103's only
        // feed, which is for signed-out users, leaving nothing.
        assertEquals("Underwriting|RSS news.rss|RSS arts.atom|RSS music.rss|", layouts(s101));
        assertEquals("", layouts(s103));

        // "+sw600dp" adds the qualifier to the current ones, making the device a tablet for the
        // model's next call.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertEquals("Underwriting|RSS news.rss|RSS arts.atom|RSS music.rss|RSS events.atom|", layouts(s101));
    }

    @Test
    public void layoutsForTheDeviceConfiguration() {
        Station station = station("{'id':7,'stationLayouts':[{'position':1,'layoutType':'RSS','configuration':'phone'},"
                + "{'position':2,'layoutType':'Playlist','configuration':'tablet'},{'position':3,'layoutType':'RSS'}]}");
        // A phone shows the 'phone' layout and the unconfigured one, and a tablet the 'tablet' one
        // and the unconfigured one, in position order.
        assertEquals("RSS|RSS|", layouts(station));
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertEquals("Playlist|RSS|", layouts(station));
    }

    @Test
    public void layoutsSortByPositionWithTheFavoritesAtTheirStoredSlot() {
        Station s102 = model.getStation(102);
        assertEquals("Playlist|RSS music.rss|Underwriting|", layouts(s102));

        // The favorite's keys end in the station id. Position 1 puts the favorite second, right
        // after the Playlist.
        App.ctx().getSharedPreferences("favorites", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled-102", true).putInt("position-102", 1).commit();
        assertEquals("Playlist|Favorite|RSS music.rss|Underwriting|", layouts(s102));
        // A position past the end, 9 for three layouts, puts the favorite last.
        App.ctx().getSharedPreferences("favorites", Context.MODE_PRIVATE).edit().putInt("position-102", 9).commit();
        assertEquals("Playlist|RSS music.rss|Underwriting|Favorite|", layouts(s102));
        // Station 101 has no favorite keys, so its layouts are unchanged.
        assertEquals("Underwriting|RSS news.rss|RSS arts.atom|", layouts(model.getStation(101)));
    }

    // An unknown type that the sign-in rule also drops is removed once; underwriting slots without an active
    // banner (inactive, none of the station's, unknown id) are removed.
    @Test
    public void unknownAndUnauthorisedLayoutsAndEmptyUnderwritingsAreDropped() {
        Station station = station("{'id':7,'underwritings':[{'underwritingId':1,'visualAds':[{'style':'BannerSmall'}]}],"
                + "'stationLayouts':[{'position':1,'layoutType':'Poll','authenticateMode':'displayAuthenticated'},"
                + "{'position':2,'layoutType':'Poll','authenticateMode':'displayUnAuthenticated'},"
                + "{'position':3,'layoutType':'Underwriting','underwritingId':1},{'position':4,'layoutType':'Underwriting'},"
                + "{'position':5,'layoutType':'Underwriting','underwritingId':9},{'position':6,'layoutType':'RSS'}]}");
        // The Poll at position 2 would pass the sign-in rule while signed out, yet it is gone, so
        // its type alone removes it.
        assertEquals("RSS|", layouts(station));
        settings.setPbsCovePassportAuthorizedEmail("ann@example.com");
        // Signing in through the passport email lets the other Poll pass the sign-in rule, but the
        // result is the same.
        assertEquals("RSS|", layouts(station));
    }

    // Headlines of station 101: the selected Politics story first, the 16:9 ad of underwriting 11 after
    // two rows; rows resolve to the cached segments, the ad row to a browser link.
    @Test
    public void segmentsOfALayoutWithSelectionAndAds() {
        Station s101 = model.getStation(101);
        // loadSegments fetches the layout's feed from the stub and returns its rows with the ad
        // rows already inserted.
        List<ShortInfo> infos = model.loadSegments(s101, s101.getStationLayouts().get(1));
        assertEquals("City Council Passes Transit Budget|Storm Watch for the Coast|*|Listener Call-In: Housing|",
                titles(infos));
        assertTrue(infos.get(0).selected);
        assertTrue(infos.get(0).hasAudio);
        assertEquals("The council voted 7-2 to fund two new bus lines.", infos.get(0).summary);

        // getSegment resolves a row through the cache filled by loadSegments, with URLs made
        // absolute on the stub's base URL.
        Segment council = model.getSegment(infos.get(0));
        assertEquals(stub.baseUrl() + "/news/transit-budget.html", council.getUrl());
        Segment ad = model.getSegment(infos.get(2));
        // The ad row takes underwriting 11's 16:9 thumbnail as its image and its HTML page as its
        // link.
        assertEquals(stub.baseUrl() + "/ads/11-thumb-16x9.png", ad.getImageUrl());
        assertEquals(stub.baseUrl() + "/ads/11.html", ad.getUrl());
    }

    @Test
    public void selectionFirstAndAdsAtTheirInitialIndexAndFrequency() {
        String ad = "{'style':'RSSThumbnail','width':400,'height':300,'visualUrl':'http://127.0.0.1/a.png'}";
        // Initial 1 and frequency 1 put one ad after each story, from the first on. Three stories
        // and three identical ads give row, ad, row, ad, row, ad.
        Station station = station("{'id':7,'underwritings':[{'underwritingId':5,'visualAds':[" + ad + "," + ad + "," + ad
                + "]}],'stationLayouts':[{'layoutType':'RSS','displayStyle':'med4x3','feedUrl':'" + stub.baseUrl()
                + "/feeds/news.rss','selection':'Environment','underwritingAdInitial':1,'underwritingAdFrequency':1}]}");
        List<ShortInfo> infos = model.loadSegments(station, station.getStationLayouts().get(0));
        // The Environment selection moves Storm Watch ahead of the feed's first story, City
        // Council.
        assertEquals("Storm Watch for the Coast|*|City Council Passes Transit Budget|*|Listener Call-In: Housing|*|",
                titles(infos));
        // Unlike station 101's layout, rows of this med4x3 layout carry no summary.
        assertNull(infos.get(0).summary);
    }

    // A bare feed keeps its summaries; a new load replaces the cache; a bad URL gives no rows; no Basic
    // credentials are sent while the account resources are empty.
    @Test
    public void bareFeedsCacheAndCredentials() throws Exception {
        // A bare feed URL gives only its stories, with no ads and with summaries kept.
        List<ShortInfo> arts = model.loadSegments(stub.baseUrl() + "/feeds/arts.atom");
        assertEquals("Museum Opens a Textile Wing|Theater Review: The Long Winter|Painter Interview (Video)|", titles(arts));
        assertEquals("Two hundred years of local weaving, now on show.", arts.get(0).summary);
        assertEquals("Theater Review: The Long Winter", model.getSegment(arts.get(1)).getTitle());

        try (MockWebServer server = new MockWebServer()) {
            // The server answers its one request with a single-item RSS feed.
            server.enqueue(new MockResponse().setBody("<rss><channel><item><title>A</title></item></channel></rss>"));
            Station station = station("{'id':7,'stationLayouts':[{'layoutType':'RSS','authenticateMode':"
                    + "'displayAuthenticated','feedUrl':'" + server.url("/members.rss") + "'}]}");
            assertEquals("A|", titles(model.loadSegments(station, station.getStationLayouts().get(0))));
            // takeRequest returns the recorded feed request so its headers can be checked.
            assertNull(server.takeRequest().getHeader("Authorization"));
        }
        // Loading the members' feed replaced the cache, so the earlier arts row no longer
        // resolves.
        assertNull(model.getSegment(arts.get(1)));
        // A string that isn't a URL gives an empty list rather than an exception.
        assertEquals(Collections.emptyList(), model.loadSegments("no url"));
    }

    // The selection is the stored index into the stations; out of range there is none.
    @Test
    public void selectedStationByStoredIndex() {
        // signOut stored -1, so no station is selected, yet the index reads as 0.
        assertNull(model.getLiveSelectedStation());
        assertEquals(0, model.getLiveSelectedStationIndex());
        model.setLiveSelectedStation(model.getStation(103));
        assertEquals(103, model.getLiveSelectedStation().getId());
        // Station 103 is third in the list, so it is stored as index 2.
        assertEquals(2, model.getLiveSelectedStationIndex());
        settings.setSelectedStationIndex(3);
        // A stored 3 is past the three stations: there is no station, while the index reads 2, the
        // last one.
        assertNull(model.getLiveSelectedStation());
        assertEquals(2, model.getLiveSelectedStationIndex());
        // The stub's data has no station with id 104.
        assertNull(model.getStation(104));
        assertTrue(model.hasAuthenticatedContent());
        assertFalse(model.getTriton().isPresent());
    }

    // The primary station is the station with the configured id (100): the stub's group has none.
    @Test
    public void primaryStationIsTheStationOfTheConfiguredId() throws Exception {
        try {
            // The configured id 100 isn't among the stub's stations, so the lookup throws
            // ApplicationErrorException.
            model.getPrimaryStation();
            fail();
        } catch (LangUtils.ApplicationErrorException expected) {
        }
        try (MockWebServer server = new MockWebServer()) {
            // The response lists 104 first. The primary station is found by id, not by its place
            // in the list.
            server.enqueue(new MockResponse().setBody("[{'id':104,'stationGroupOrder':2},{'id':100,'stationGroupOrder':1}]"
                    .replace('\'', '"')));
            // The API now targets this server, so the refresh replaces the model's stations with
            // these two.
            RbmApi.config.baseUrl = server.url("/").toString();
            App.ctx().stationService().refreshStations();
            assertEquals(100, model.getPrimaryStation().getId());
        }
    }

    @Test
    public void userIsAuthorisedByRbmLoginAndPasswordOrPbsPassport() {
        assertFalse(model.isUserAuthorized());
        settings.setUserLogin("ann");
        // A login without a password isn't enough.
        assertFalse(model.isUserAuthorized());
        settings.setUserPassword("secret");
        assertTrue(model.isUserAuthorized());
        settings.setUserLogin("");
        settings.setPbsCovePassportAuthorizedEmail("ann@example.com");
        // A passport email with an empty login authorizes the user, but not as an RBM user.
        assertFalse(model.isRbmUserAuthorized());
        assertTrue(model.isUserAuthorized());
    }
}
