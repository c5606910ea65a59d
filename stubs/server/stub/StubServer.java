package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local stand-in for the app's outside servers (the station backend, news feed hosts, playlist
 * hosts, Vimeo), bound to 127.0.0.1. Every answer is computed from the files in stubs/data:
 * GET /stations/{id}                   stations/{id}.json
 * GET /station-groups/{id}/stations    a JSON array of the station files listed in station-groups/{id}.json
 * GET /{path}                          the file {path}
 * In text files "{{base}}" becomes this server's address; a missing file or id answers 404.
 * Run from the project folder: java stubs/server/stub/StubServer.java PORT (0 = any free port).
 */
public class StubServer {

    private static final Pattern STATION = Pattern.compile("/stations/(\\d+)");
    private static final Pattern GROUP = Pattern.compile("/station-groups/(\\d+)/stations");
    private static final Pattern ID = Pattern.compile("\\d+");
    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();
    private static final List<String> TEXT_TYPES = Arrays.asList("json", "xml", "rss", "atom", "html", "txt",
            "m3u", "m3u8", "pls");

    static {
        CONTENT_TYPES.put("json", "application/json");
        CONTENT_TYPES.put("xml", "application/xml");
        CONTENT_TYPES.put("rss", "application/rss+xml");
        CONTENT_TYPES.put("atom", "application/atom+xml");
        CONTENT_TYPES.put("html", "text/html");
        CONTENT_TYPES.put("txt", "text/plain");
        CONTENT_TYPES.put("m3u", "audio/x-mpegurl");
        CONTENT_TYPES.put("m3u8", "application/vnd.apple.mpegurl");
        CONTENT_TYPES.put("pls", "audio/x-scpls");
        CONTENT_TYPES.put("mp3", "audio/mpeg");
        CONTENT_TYPES.put("aac", "audio/aac");
        CONTENT_TYPES.put("mp4", "video/mp4");
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
    }

    private final HttpServer server;
    private final Path dataDir;
    private final String baseUrl;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves stubs/data of the current folder (the project folder).
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get("stubs", "data"));
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher station = STATION.matcher(path);
            Matcher group = GROUP.matcher(path);
            if (station.matches()) {
                reply(exchange, read("stations/" + station.group(1) + ".json"), "json");
            } else if (group.matches()) {
                reply(exchange, groupStations(group.group(1)), "json");
            } else {
                // A file without an extension (Vimeo's config) is JSON.
                int dot = path.lastIndexOf('.');
                String extension = dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "json";
                reply(exchange, read(path.substring(1)), extension);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The group file lists station ids in the group's order.
     */
    private byte[] groupStations(String groupId) throws IOException {
        byte[] group = read("station-groups/" + groupId + ".json");
        if (group == null) {
            return null;
        }
        List<String> stations = new ArrayList<>();
        Matcher id = ID.matcher(new String(group, StandardCharsets.UTF_8));
        while (id.find()) {
            byte[] station = read("stations/" + id.group() + ".json");
            if (station != null) {
                stations.add(new String(station, StandardCharsets.UTF_8));
            }
        }
        return ("[" + String.join(",", stations) + "]").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Null when the file is missing or lies outside the data folder.
     */
    private byte[] read(String relativePath) throws IOException {
        Path file = dataDir.resolve(relativePath).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            return null;
        }
        try (InputStream in = Files.newInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void reply(HttpExchange exchange, byte[] body, String extension) throws IOException {
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            if (TEXT_TYPES.contains(extension)) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", baseUrl)
                        .getBytes(StandardCharsets.UTF_8);
            }
            String type = CONTENT_TYPES.get(extension);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]));
        System.out.println("stub server on " + stub.baseUrl() + ", serving " + stub.dataDir);
    }
}
