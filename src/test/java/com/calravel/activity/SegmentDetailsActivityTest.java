package com.calravel.activity;

import static org.junit.Assert.assertTrue;

import com.calravel.model.LiveFeeds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SegmentDetailsActivityTest {

    // The feed parser puts a video block in place of each YouTube link, with the video id in both of its URLs.
    @Test
    public void youtubeLinkInADescriptionBecomesALinkedThumbnail() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<rss version=\"2.0\"><channel><item><title>Clip</title>"
                    + "<description>Watch https://www.youtube.com/watch?v=dQw4w9WgXcQ today</description>"
                    + "</item></channel></rss>"));
            String description = LiveFeeds.fetchNews(server.url("/feed.rss").url(), null, 0, null, null, null)
                    .get(0).getSegmentDescription();

            assertTrue(description, description.contains("Watch <p><a href=\"http://www.youtube.com/watch?v=dQw4w9WgXcQ\">"
                    + "<img src=\"http://img.youtube.com/vi/dQw4w9WgXcQ/mqdefault.jpg\""));
        }
    }
}
