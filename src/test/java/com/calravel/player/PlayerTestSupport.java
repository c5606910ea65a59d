/*
 * Runs a MockWebServer on loopback that answers from files under stubs/data, writing its own
 * address into text files in place of {{base}}. Paths under /fail/ return the start of a playlist
 * and then drop the connection during the body, and each response comes from the dispatcher so the
 * server can count requests. await polls a condition while advancing the Robolectric main looper,
 * so main-thread callbacks and ExoPlayer's scheduled work run while the test waits.
 */
package com.calravel.player;

import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves stubs/data like the stub server ({{base}} in text files becomes this server's address,
 * 404 for a missing file), for the tests that need what the stub lacks: a request count, and
 * paths under /fail/ that break off in the middle of the body.
 */
public final class PlayerTestSupport {

    private PlayerTestSupport() {
    }

    public static MockWebServer startStubServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, so base is built from the port actually bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/fail/")) {
                    // The body starts like a playlist, then the connection is dropped during the
                    // body, so the client's read fails partway.
                    return new MockResponse().setBody("#EXTM3U\n#EXTINF:-1,cut off\n").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                // The request path is taken relative to the stubs/data folder in the working
                // directory; anything that is not a regular file gives 404.
                File file = new File("stubs/data", path);
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    byte[] data = Files.readAllBytes(file.toPath());
                    // A file counts as text when it has no zero byte; decoding as ISO-8859-1 turns
                    // each byte into one char, so this checks every byte.
                    boolean text = new String(data, StandardCharsets.ISO_8859_1).indexOf('\0') < 0;
                    if (text) {
                        // Only text files get {{base}} replaced with this server's address, so
                        // binary audio reaches the client unchanged.
                        data = new String(data, StandardCharsets.UTF_8).replace("{{base}}", base).getBytes(StandardCharsets.UTF_8);
                    }
                    return new MockResponse().setBody(new Buffer().write(data));
                } catch (Exception e) {
                    // A file that cannot be read gives 500 instead of throwing inside the
                    // dispatcher.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        return server;
    }

    /**
     * Runs main-looper work until the condition holds; background (io) work runs meanwhile.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails the test through assertTrue after about 10 seconds of polling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Advances the clock too, which ExoPlayer's own thread schedules its work by.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
