/*
 * Tests Sse.RxSse against a MockWebServer by subscribing with a TestSubscriber and waiting for the
 * stream to end. One test checks how an event stream is split into MessageEvents: comments,
 * carried-over id and retry, joined data lines, bad retry values and bare field names. The other
 * checks that an error status fails with the status line and closes the response.
 */
package com.calravel.pma.triton.app.sse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravel.commons.lang.LangUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SseTest {

    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Subscribes and waits up to 5 seconds for the stream to terminate, which happens at the
     * body's end or on an error.
     */
    private TestSubscriber<Sse.MessageEvent> connect(OkHttpClient client) throws InterruptedException {
        TestSubscriber<Sse.MessageEvent> events = new Sse.RxSse(client)
                .connectTo(server.url("/events").toString()).test();
        events.await(5, TimeUnit.SECONDS);
        return events;
    }

    @Test
    public void messagesCarryIdAndRetryOverAndJoinDataLines() throws Exception {
        // The leading comment line and the extra blank line produce no message. Only the first
        // colon separates field from value, and the last message has an invalid retry and a bare
        // data field.
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
                ": comment\n"
                        + "id: 7\nretry: 1500\nevent: track\ndata: first\ndata:  second\n\n"
                        + "\n"
                        + "data: a:b\n\n"
                        + "id: 8\nretry: soon\ndata\n\n"));

        TestSubscriber<Sse.MessageEvent> events = connect(new OkHttpClient());

        // The request asks for an event stream in its Accept header.
        assertEquals("text/event-stream", server.takeRequest().getHeader("Accept"));
        List<Sse.MessageEvent> messages = events.values();
        assertEquals(3, messages.size());
        // Data lines are joined with a newline, and the spaces after a colon are dropped, so
        // "data:  second" gives "second".
        assertMessage(messages.get(0), "7", 1500L, "track", "first\nsecond");
        // id and retry carry over from the previous message, while event falls back to "".
        assertMessage(messages.get(1), "7", 1500L, "", "a:b");
        // A bad retry falls back to the default; a bare field name is an empty value.
        assertMessage(messages.get(2), "8", 3000L, "", "");
        // The stream's end is an error of the reader.
        events.assertError(EOFException.class);
    }

    @Test
    public void errorStatusFailsWithStatusLine() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));

        OkHttpClient client = new OkHttpClient();
        TestSubscriber<Sse.MessageEvent> events = connect(client);

        events.assertNoValues();
        // The error's message is exactly the response's status line.
        events.assertError(e -> e instanceof LangUtils.ApplicationErrorException
                && e.getMessage().equals("HTTP/1.1 503 Server Error"));
        // The response is closed, so its connection is free again.
        assertEquals(1, client.connectionPool().idleConnectionCount());
    }

    /**
     * Also checks that toString includes lastId.
     */
    private static void assertMessage(Sse.MessageEvent message, String id, long retry, String event, String data) {
        assertEquals(id, message.lastId);
        assertEquals(Long.valueOf(retry), message.retry);
        assertEquals(event, message.event);
        assertEquals(data, message.data);
        assertTrue(message.toString().contains("lastId=" + id));
    }
}
