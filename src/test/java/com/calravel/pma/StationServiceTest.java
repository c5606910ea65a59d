/*
 * Tests StationService against a MockWebServer whose dispatcher serves one station group and
 * single stations read from JSON files under stubs/data/stations. setUp points RbmApi at the
 * server, clears the long-lived settings and takes the service from App. The tests cover merging
 * the group with the user's own station ids and caching the result, fetching one station with its
 * error cases, and persisting the user's edits. The last test covers the group id, playability
 * rules and hierarchy order.
 */
package com.calravel.pma;

import com.annimon.stream.Stream;
import com.calravel.App;
import com.calravel.configuration.SettingsProvider;
import com.calravel.rbm.Credentials;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Station;
import com.calravel.utils.FakeAndroidKeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.exceptions.CompositeException;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StationServiceTest {

    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private SettingsProvider settings;
    private StationService service;

    /**
     * The stub's stations by id; the group in an order other than its stations' group order; 200 is a
     * station of the user's own outside the group, without streams or order; 7 and 8 answer 400.
     */
    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query, so the media_type parameters do not affect
                // matching.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/station-groups/100/stations")) {
                    // Answered in the order 103, 101, 102, which differs from the order the
                    // service returns.
                    return new MockResponse().setBody("[" + station(103) + "," + station(101) + "," + station(102) + "]");
                }
                // Any other path is taken as /stations/{id}, with the prefix removed to leave the
                // id.
                String id = path.replace("/stations/", "");
                // 200 has only an id, 7 and 8 both answer 400 but with different bodies, ids with
                // a stub file get that file, and all others get 404.
                return id.equals("200") ? new MockResponse().setBody("{\"id\": 200}")
                        : id.equals("7") ? new MockResponse().setResponseCode(400).setBody("ActiveRecord::RecordNotFound")
                        : id.equals("8") ? new MockResponse().setResponseCode(400).setBody("bad media type")
                        : new File("stubs/data/stations/" + id + ".json").isFile()
                        ? new MockResponse().setBody(station(id)) : new MockResponse().setResponseCode(404);
            }
        });
        // Bound to the loopback address on a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The API's base URL is pointed at this server before any request is made.
        RbmApi.config.baseUrl = server.url("/").toString();
        settings = App.getSettings();
        // The settings provider lives as long as the process, here longer than one test's App.
        settings.getPrefs().edit().clear().commit();
        // Clearing the preferences above may leave the provider's own fields untouched, so the
        // login is also cleared explicitly.
        settings.setUserLogin(null);
        service = App.ctx().stationService();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Reads a stub file as UTF-8; any failure, such as a missing file, becomes an
     * IllegalStateException.
     */
    private static String station(Object id) {
        try {
            return new String(Files.readAllBytes(new File("stubs/data/stations/" + id + ".json").toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the order of stations, so assertions compare order as well as membership.
     */
    private static List<Integer> ids(Collection<Station> stations) {
        return Stream.of(stations).map(Station::getId).toList();
    }

    @Test
    public void stationsAreTheGroupPlusOwnIdsKeptForADay() throws Exception {
        // The group was 101 and 104; 200 and 9 (gone from the server) are the user's own.
        settings.setAllStationIds(Arrays.asList(104, 101, 200, 9));
        // The stored group is 101 and 104, but the server's group is now 101, 102 and 103.
        settings.setGroupStationIds(Arrays.asList(101, 104));

        List<Station> stations = service.getStations().blockingGet();

        // The new group comes first in its stations' group order, followed by the user's own 200.
        // 104 has left the group and is not the user's own, so it is dropped. 9 is not on the
        // server, so it is left out.
        assertEquals(Arrays.asList(101, 102, 103, 200), ids(stations));
        RecordedRequest groupRequest = server.takeRequest();
        // Each media type is sent as its own repeated query parameter.
        assertEquals("/station-groups/100/stations?media_type=mp3&media_type=aac", groupRequest.getPath());
        assertEquals(App.getUserAgent().trim(), groupRequest.getHeader("User-Agent"));
        // The stored ids still keep 9 after the user's 200, even though the server does not have
        // it.
        assertEquals(Arrays.asList(101, 102, 103, 200, 9), settings.getAllStationIds());
        // The stored group is replaced by the server's group.
        assertEquals(Arrays.asList(101, 102, 103), settings.getGroupStationIds());
        int requests = server.getRequestCount();

        assertEquals(stations, service.getStations().blockingGet());
        // Served from the cache: no new request is made.
        assertEquals(requests, server.getRequestCount());
        // The cache was just filled, so the remaining time is within one minute of the full
        // timeout.
        assertTrue(service.getTimeToExpiration() > StationService.EXPIRATION_TIMEOUT.toMillis() - 60_000);
        // refreshStations bypasses the cache and fetches again, giving the same ids.
        assertEquals(ids(stations), ids(service.refreshStations()));
        assertTrue(server.getRequestCount() > requests);
    }

    @Test
    public void stationFromMemoryOrServerAndNotFound() throws Exception {
        settings.storeCreds(new Credentials("ann", "secret"));
        assertEquals(102, service.getStation(102).getId());
        // Stored credentials are sent as a Basic Authorization header.
        assertEquals(okhttp3.Credentials.basic("ann", "secret"), server.takeRequest().getHeader("Authorization"));
        int requests = server.getRequestCount();
        assertEquals(102, service.getStation(102).getId());
        // The second lookup of 102 is answered from memory.
        assertEquals(requests, server.getRequestCount());

        // 9 gets 404 and 7 gets 400 with a record-not-found body; both end as
        // NoSuchElementException. 8's 400 with any other body surfaces as a CompositeException
        // whose first cause is the HttpException.
        assertThrows(NoSuchElementException.class, () -> service.getStation(9));
        assertThrows(NoSuchElementException.class, () -> service.getStation(7));
        CompositeException error = assertThrows(CompositeException.class, () -> service.getStation(8));
        assertEquals(400, ((HttpException) error.getExceptions().get(0)).code());
    }

    @Test
    public void userStationsAddedMovedAndDeletedArePersisted() {
        // Loading the list first puts 200 in memory for getStation.
        service.getStations().blockingGet();
        Station own = service.getStation(200);

        service.addUserStation(own);
        service.addUserStation(own);
        // Adding a station that is already listed, even twice, leaves the list unchanged.
        assertEquals(Arrays.asList(101, 102, 103, 200), settings.getAllStationIds());

        // Moves the item at index 0 (101) to index 2: [101, 102, 103, 200] becomes [102, 103, 101,
        // 200].
        service.moveStation(0, 2);
        assertEquals(Arrays.asList(102, 103, 101, 200), ids(service.getRecentStations()));
        assertEquals(Arrays.asList(102, 103, 101, 200), settings.getAllStationIds());

        // Deleting updates both the recent list and the stored ids, but the stored group stays as
        // it was.
        service.deleteStations(Arrays.asList(103, 200));
        assertEquals(Arrays.asList(102, 101), ids(service.getRecentStations()));
        assertEquals(Arrays.asList(102, 101), settings.getAllStationIds());
        assertEquals(Arrays.asList(101, 102, 103), settings.getGroupStationIds());
    }

    @Test
    public void groupIdPlayabilityAndHierarchy() {
        settings.setStationId(5);
        // With station id 5 set, the group id is 100.
        assertEquals(100, StationService.getStationGroupId().getAsInt());

        // Fetched from the server, since no list was loaded in this test.
        Station open = service.getStation(101);
        Station authenticated = service.getStation(103);
        Station noStreams = service.getStation(200);
        assertFalse(StationService.isStationPlayable(null));
        assertTrue(StationService.isStationPlayable(open));
        // 103 needs an authorized Passport email, so it becomes playable only once one is set.
        assertFalse(StationService.isStationPlayable(authenticated));
        settings.setPbsCovePassportAuthorizedEmail("member@example.org");
        assertTrue(StationService.isStationPlayable(authenticated));
        // A station without streams is never playable.
        assertFalse(StationService.isStationPlayable(noStreams));

        // Ordered open, then authenticated, then without streams, whatever the input order.
        assertEquals(Arrays.asList(101, 103, 200),
                ids(StationService.sortStationByHierarchy(Arrays.asList(noStreams, authenticated, open))));
    }
}
