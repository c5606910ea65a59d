/*
 * Tests the news feed parser through LiveFeeds.fetchNews, fed from two local servers: the stub
 * server's stored feeds and a MockWebServer that returns RSS bodies built inline. Each test reads
 * the returned Segment list for titles, links, image, audio and video URLs, categories, selection
 * flags and cleaned descriptions. Date parsing is checked through the warnings the parser logs
 * under the NewsFeedHandler tag, captured by Robolectric's ShadowLog. Static state changed by a
 * test, the default time zone and Vimeo.baseUrl, is put back afterwards.
 */
package com.calravel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calravel.model.LiveFeeds;
import com.calravel.player.util.Vimeo;
import com.calravel.rbm.data.Segment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.threeten.bp.ZonedDateTime;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedHandlerTest {
    /**
     * Restarted for every test by startServers, so each test reads a fresh base URL and a
     * MockWebServer with an empty response queue.
     */
    private StubServer stub;
    private String base;
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServers() throws Exception {
        stub = StubServer.start(0);
        base = stub.baseUrl();
        server.start();
    }

    @After
    public void stopServers() throws Exception {
        stub.stop();
        server.shutdown();
    }

    /**
     * Reads a stored feed from the stub under /feeds/, passing selection, quantity and limit
     * straight through and null for the last two arguments.
     */
    private List<Segment> stubFeed(String name, String selection, int quantity, Integer limit) throws Exception {
        return LiveFeeds.fetchNews(new URL(base + "/feeds/" + name), selection, quantity, limit, null, null);
    }

    /**
     * Enqueues exactly one response, so each call consumes one response and returns the parse of
     * that body; for example, items of "<item>..</item>" is served as "<rss
     * version=\"2.0\"><channel><item>..</item></channel></rss>".
     */
    private List<Segment> served(String path, String items, String selection, int quantity) {
        server.enqueue(new MockResponse().setBody("<rss version=\"2.0\"><channel>" + items + "</channel></rss>"));
        return LiveFeeds.fetchNews(server.url(path).url(), selection, quantity, null, null, null);
    }

    /**
     * Joins every logged message that starts with "Can't parse date", each followed by "|"; an
     * empty result means no date failed. The log keeps every message logged during the test, so
     * later calls repeat the earlier ones.
     */
    private static String dateWarnings() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NewsFeedHandler")) {
            sb.append(item.msg.startsWith("Can't parse date") ? item.msg + "|" : "");
        }
        return sb.toString();
    }

    // The stub's RSS news feed gives its items with their links, images, media and selection.
    @Test
    public void rssFeedGivesItsItemsWithLinksImagesMediaAndSelection() throws Exception {
        // Quantity 1 with selection "Politics" lets at most one matching item be selected.
        List<Segment> items = stubFeed("news.rss", "Politics", 1, null);
        assertEquals(3, items.size());
        Segment council = items.get(0);
        assertEquals("City Council Passes Transit Budget", council.getTitle());
        assertEquals(base + "/news/transit-budget.html", council.getUrl());
        // the 640x480 media:content beats the 120x90 thumbnail
        assertEquals(base + "/images/news-1001.jpg", council.getImageUrl());
        assertEquals(base + "/media/news-1001.mp3", council.getAudioUrl());
        assertEquals("Politics", council.getCategory());
        assertTrue(council.isSelected());
        assertEquals("The council voted 7-2 to fund two new bus lines.", council.getShortDescription());
        assertTrue(council.getSegmentDescription().endsWith("<p>Work starts in spring.</p>"));
        assertEquals(ZonedDateTime.parse("2025-01-06T16:00:00Z"), council.getStartDate());
        assertEquals(ZonedDateTime.parse("2025-01-06T16:05:00Z"), council.getEndDate());

        Segment storm = items.get(1);
        assertEquals(base + "/images/news-1002.png", storm.getImageUrl());
        assertEquals(base + "/media/news-1002.mp4", storm.getVideoUrl());
        // an NPR parent of type category names the category
        assertEquals("Environment", storm.getCategory());
        assertFalse(storm.isSelected());
        assertNull(items.get(2).getImageUrl());
        assertEquals("", dateWarnings());
    }

    @Test
    public void atomFeedTakesHrefLinksEnclosuresAndBothDateForms() throws Exception {
        // The device zone is set to Los Angeles only while the feed is parsed, to show it has no
        // effect on the parsed times.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        List<Segment> entries = stubFeed("arts.atom", null, 0, null);
        TimeZone.setDefault(zone);
        // A "Z" time and an offset time are both read in their own zone, whatever the device's.
        Field airDate = Segment.class.getDeclaredField("airDate");
        airDate.setAccessible(true);
        assertEquals(Date.from(Instant.parse("2025-01-06T09:00:00Z")), airDate.get(entries.get(0)));
        assertEquals(Date.from(Instant.parse("2025-01-04T20:30:00Z")), airDate.get(entries.get(1)));
        assertEquals("Theater Review: The Long Winter", entries.get(1).getTitle());
        assertEquals(base + "/arts/textiles.html", entries.get(0).getUrl());
        assertEquals(base + "/media/arts-3001.mp3", entries.get(0).getAudioUrl());
        assertEquals(base + "/images/arts-3001.jpg", entries.get(0).getImageUrl());
        assertEquals("Museums", entries.get(0).getCategory());
        assertEquals(base + "/images/arts-3002.jpg", entries.get(1).getImageUrl());
        assertEquals(base + "/media/arts-3003.mp4", entries.get(2).getVideoUrl());
        assertEquals("We visit the painter's studio by the harbour.", entries.get(2).getShortDescription().trim());
        assertEquals("", dateWarnings());

        // "Monday" has no date format the parser accepts, so exactly one warning is logged and the
        // earlier calls logged none.
        served("/bad.rss", "<item><title>T</title><pubDate>Monday</pubDate></item>", null, 0);
        assertEquals("Can't parse date string: Monday|", dateWarnings());
    }

    // iTunes image only without another, the largest sized image, the primary one whatever its size, a YouTube
    // feed's video thumbnail, a Vimeo video's thumbnail.
    @Test
    public void bestImageOfAnItem() throws Exception {
        List<Segment> music = stubFeed("music.rss", null, 0, null);
        assertEquals(base + "/images/music-2001.jpg", music.get(0).getImageUrl());
        assertEquals(base + "/images/music-2002.jpg", music.get(1).getImageUrl());
        assertEquals(base + "/images/music-2003.jpg", music.get(2).getImageUrl());
        assertEquals(base + "/media/music-2003.mp4", music.get(2).getVideoUrl());

        // First item: with another image present, the iTunes image gives way to the 10x10
        // thumbnail. Second item: the primary NPR image wins over a 900x900 thumbnail.
        List<Segment> items = served("/f.rss", "<item><itunes:image href=\"http://h/i.jpg\"/>"
                + "<media:thumbnail url=\"http://h/t.jpg\" width=\"10\" height=\"10\"/></item>"
                + "<item><nprml:image src=\"http://h/p.jpg\" type=\"primary\"/>"
                + "<media:thumbnail url=\"http://h/big.jpg\" width=\"900\" height=\"900\"/></item>", null, 0);
        assertEquals("http://h/t.jpg", items.get(0).getImageUrl());
        assertEquals("http://h/p.jpg", items.get(1).getImageUrl());

        server.enqueue(new MockResponse().setBody("<feed><entry><title>Clip</title>"
                + "<link rel=\"alternate\" href=\"https://www.youtube.com/watch?v=abcdefghijk\"/></entry></feed>"));
        Segment clip = LiveFeeds.fetchNews(server.url("/www.youtube.com/feeds").url(), null, 0, null, null, null).get(0);
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", clip.getVideoUrl());
        // The video id abcdefghijk from the watch link goes into
        // img.youtube.com/vi/<id>/mqdefault.jpg.
        assertEquals("http://img.youtube.com/vi/abcdefghijk/mqdefault.jpg", clip.getImageUrl());

        // A Vimeo id gives the player URL, the video's widest thumbnail, and drops the video's own iframe.
        String vimeoBaseUrl = Vimeo.baseUrl;
        // Vimeo.baseUrl is a static field, so it points at the stub only inside the try and the
        // finally puts it back even when an assertion fails.
        Vimeo.baseUrl = base + "/vimeo";
        try {
            Segment film = served("/v.rss", "<item><vimeoId>100200300</vimeoId><description><![CDATA[<p>Film</p><iframe src=\""
                    + base + "/vimeo/video/100200300\" width=\"640\"></iframe>]]></description></item>", null, 0).get(0);
            assertEquals(base + "/vimeo/video/100200300", film.getVideoUrl());
            assertEquals(base + "/vimeo/thumbs/100200300_1280.jpg", film.getImageUrl());
            // The Vimeo iframe is removed, leaving only the paragraph.
            assertEquals("<p>Film</p>", film.getSegmentDescription());
        } finally {
            Vimeo.baseUrl = vimeoBaseUrl;
        }
    }

    // Items whose NPR parent has the selection's title are selected, up to the quantity (0: no limit).
    @Test
    public void selectionQuantityAndItemLimit() throws Exception {
        // An NPR parent of type topic whose title is Politics; three copies make the feed.
        String item = "<item><nprml:parent id=\"1\" type=\"topic\"><nprml:title>Politics</nprml:title></nprml:parent></item>";
        String three = item + item + item;
        // Quantity 2 selects the first two of three matches; quantity 0 selects all three; a
        // selection naming no parent selects none.
        assertEquals("true true false ", selected(served("/a.rss", three, "Politics", 2)));
        assertEquals("true true true ", selected(served("/b.rss", three, "Politics", 0)));
        assertEquals("false false false ", selected(served("/c.rss", three, "Economy", 0)));
        // Limit 2 cuts the three-item news feed to two segments.
        assertEquals(2, stubFeed("news.rss", null, 0, 2).size());
    }

    /**
     * Writes each isSelected value followed by a space, for example "true true false ".
     */
    private static String selected(List<Segment> items) {
        StringBuilder sb = new StringBuilder();
        for (Segment segment : items) {
            sb.append(segment.isSelected()).append(' ');
        }
        return sb.toString();
    }

    // Bare ampersands are escaped, a YouTube iframe becomes a video block, a media type comes from the file name.
    @Test
    public void descriptionsAndEnclosureTypes() {
        // The bare "&" becomes "&amp;", while "&amp;" and "&#169;" stay as they are; the YouTube
        // embed becomes a linked thumbnail, which also becomes the item's image.
        Segment segment = served("/d.rss", "<item><description><![CDATA[Rock & Roll &amp; Jazz &#169; "
                + "<iframe width=\"560\" src=\"https://www.youtube.com/embed/abcdefghijk\"></iframe>]]></description>"
                + "<enclosure url=\"http://h/a%20b.mp3\"/></item>", null, 0).get(0);
        assertEquals("Rock &amp; Roll &amp; Jazz &#169; <p><a href=\"http://www.youtube.com/watch?v=abcdefghijk\">"
                + "<img src=\"http://img.youtube.com/vi/abcdefghijk/mqdefault.jpg\" style=\"width:100%\"/></a></p>",
                segment.getSegmentDescription());
        assertEquals("http://img.youtube.com/vi/abcdefghijk/mqdefault.jpg", segment.getImageUrl());
        // A .mp3 enclosure with no type attribute is filed as audio, and its %20 stays encoded.
        assertEquals("http://h/a%20b.mp3", segment.getAudioUrl());
    }

    @Test
    public void unreachableOrBrokenFeedsGiveNull() throws Exception {
        // A missing file on the stub and an item left unclosed both give null rather than an empty
        // list.
        assertNull(stubFeed("missing.rss", null, 0, null));
        assertNull(served("/e.rss", "<item><title>T</title>", null, 0));
    }
}
