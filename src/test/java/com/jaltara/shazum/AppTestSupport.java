/*
 * Base for the Robolectric tests. Each test gets a local HTTP server on a free loopback port, with
 * the Deezer and recognition URL system properties pointed at it. The server answers JSON looked
 * up by request path and counts requests per path. Helpers build Deezer-style artist, album, track
 * and list JSON, and a recognition result. Tests fill answers before starting the screen that
 * makes the requests, then use waitUntil or settle to let the answers arrive.
 */
package com.jaltara.shazum;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A local server for the Deezer API and the recognition host (the stand-ins' settings point at
 * it), the JSON it answers, and a wait that runs the main looper while requests finish.
 */
public abstract class AppTestSupport {
    /**
     * Written by the test thread and read on the server's own thread, hence concurrent maps; a
     * path with no answer gets the error body below.
     */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Counted before the answer is looked up, so unanswered paths are counted too; a path absent
     * from this map was never requested.
     */
    protected final Map<String, Integer> hits = new ConcurrentHashMap<>();
    protected HttpServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so each server gets its own; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            String body = answers.get(path);
            // An unserved path still gets HTTP 200; the failure is carried in a Deezer-style error
            // object in the body.
            byte[] bytes = (body == null ? "{\"error\":{\"type\":\"DataException\",\"message\":\"no data\"}}" : body)
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, and closing the body stream
            // completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Read after start so the real port is known; ChartFragmentTest calls startServer again
        // after a stop, which gives a new port and repoints both properties.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The Deezer base ends with a slash; the recognition base does not.
        System.setProperty("deezer.api.url", base + "/");
        System.setProperty("acrcloud.url", base);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    protected static void grantPermissions() {
        // Grants through Robolectric's application shadow, so the app's permission checks pass
        // without a dialog; HomeActivityTest leaves this out to reach the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check so callbacks posted by background requests run
            // on the test thread; the sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for waits on something that must not happen. */
    protected static void settle() {
        // 25 rounds of 20 ms is about half a second of real time, after which a test asserts that
        // nothing was started or requested.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String artist(long id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"picture_small\":\"p" + id + "s\",\"picture_medium\":\"p" + id
                + "m\",\"picture_big\":\"p" + id + "b\"}";
    }

    /**
     * extra is inserted right before the closing brace, so it must be empty or begin with a comma,
     * as the release date in serveDeezerCatalogue does.
     */
    protected static String album(long id, String title, String extra) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"cover\":\"c" + id + "\",\"cover_medium\":\"c" + id
                + "m\",\"cover_big\":\"c" + id + "b\",\"record_type\":\"album\",\"artist\":" + artist(27, "Daft Punk") + extra + "}";
    }

    protected static String track(long id, String title) {
        // Every track embeds artist 27 and album 302127, so any list of tracks leads to the same
        // album and artist.
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"preview\":\"http://127.0.0.1/preview" + id + ".mp3\",\"artist\":"
                + artist(27, "Daft Punk") + ",\"album\":" + album(302127, "Discovery", "") + "}";
    }

    protected static String list(String... items) {
        // total is the number of items given; for example, list(a, b) yields total 2.
        return "{\"data\":[" + String.join(",", items) + "],\"total\":" + items.length + "}";
    }

    /** A recognition result with Deezer track 3135556, album 302127 and artist 27, Spotify and YouTube ids. */
    protected static String recognition(String title) {
        return "{\"status\":{\"msg\":\"Success\",\"code\":0},\"metadata\":{\"music\":[{\"title\":\"" + title
                + "\",\"artists\":[{\"name\":\"Daft Punk\"}],\"external_metadata\":{\"deezer\":{\"track\":{\"id\":\"3135556\"},"
                + "\"album\":{\"id\":\"302127\"},\"artists\":[{\"id\":\"27\"}]},\"spotify\":{\"track\":{\"id\":\"sp1\"}},"
                + "\"youtube\":{\"vid\":\"yt1\"}}}]}}";
    }

    /** Serves the album, the artist's top tracks and albums, and the tracks, for the song screen. */
    protected void serveDeezerCatalogue() {
        answers.put("/album/302127", album(302127, "Discovery", ",\"release_date\":\"2001-03-07\",\"label\":\"Parlophone\","
                + "\"tracks\":{\"data\":[" + track(3135556, "Harder") + "," + track(3135557, "Crescendolls") + "]}"));
        answers.put("/artist/27", artist(27, "Daft Punk"));
        answers.put("/artist/27/top", list(track(3135556, "Harder"), track(3135558, "Voyager"), track(3135559, "Veridis Quo")));
        answers.put("/artist/27/albums", list(album(302127, "Discovery", ""), album(302128, "Homework", "")));
        // Serves ids 3135556 to 3135559 inclusive, four tracks, each titled T plus its id, such as
        // T3135558.
        for (long id = 3135556; id <= 3135559; id++) answers.put("/track/" + id, track(id, "T" + id));
    }
}
