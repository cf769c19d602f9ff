/*
 * Starts an EventBackend, logs in over plain HTTP with an interpreter token to get a bearer token,
 * and stores it with a device id in the app's preferences. It then builds a stat tracker from
 * TrackerFactory that points at that backend. Each test drives the tracker through start,
 * addCount, addDuration and stop. It then polls the backend's log lines by regex to see each
 * session's usage start, get pinged and close.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.EventBackend;

/**
 * Session-usage statistics built by TrackerFactory, against the event backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionUsageStatisticsTest {

    /**
     * Receives every line the backend logs; count matches regexes against these lines.
     */
    private final List<String> backendLog = new CopyOnWriteArrayList<>();
    private EventBackend backend;
    private StatTracker tracker;

    @Before
    public void startBackendAndTracker() throws IOException {
        backend = new EventBackend(backendLog::add).start(0);
        String login;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "events/login-without-mfa-check")
                .post(RequestBody.create("{\"token\":\"INT-RD-5194\"}", MediaType.get("application/json"))).build()).execute()) {
            // Keeps only the value of the token field from the JSON reply; if nothing matches,
            // replaceAll leaves the whole body unchanged.
            login = response.body().string().replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        }
        AuthPrefsStore auth = new AuthPrefsStore(new PrefsProvider(RuntimeEnvironment.getApplication()));
        auth.setAuthToken(login);
        // This uuid is the device id the backend logs as the starter of each usage, matched as
        // device-1 below.
        auth.setUuid("device-1");
        auth.setName("Interpreter");
        EnvConfig env = new EnvConfig() {
            public String getAppName() { return "interprefy"; }
            public String getAppVersion() { return "test"; }
            public String getBaseUrl() { return backend.baseUrl(); }
        };
        // The builder lambda adds nothing, so the config is TrackerFactory's default for this env
        // and auth storage.
        StatTrackerConfig config = TrackerFactory.INSTANCE.createConfig(env, auth, builder -> { });
        tracker = TrackerFactory.INSTANCE.createTrackerAdapter(TrackerFactory.INSTANCE.createTracker(RuntimeEnvironment.getApplication(), config));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void usageStartsIsPingedAndClosesOnStop() throws Exception {
        tracker.start();
        // addCount with a session id opens a usage for that session, which the backend logs as
        // started by the stored device id.
        tracker.addCount(102);
        await("usage .* started in session 102 by device-1");
        // Waits for a ping before stop, so the close line can report a non-zero count.
        awaitPings(1);
        tracker.stop();
        // The pattern [1-9]\d* requires at least one ping to have been counted when the usage
        // closed.
        await("usage .* closed after [1-9]\\d* pings in session 102");
    }

    @Test
    public void endingOneSessionClosesOnlyItsUsage() throws Exception {
        tracker.start();
        tracker.addCount(102);
        tracker.addCount(103);
        await("usage .* started in session 103 by device-1");
        await("usage .* started in session 102 by device-1");
        awaitPings(2);
        // addDuration for 102 closes only that session's usage; 103 must stay open until stop.
        tracker.addDuration(102);
        await("usage .* closed after \\d+ pings in session 102");
        assertEquals(0, count("closed .* in session 103"));
        tracker.stop();
        await("usage .* closed after \\d+ pings in session 103");
        // stop closes 103 without closing 102 again, so 102's close line still appears exactly
        // once.
        assertEquals(1, count("closed .* in session 102"));
    }

    /**
     * The regex is wrapped in .* at both ends because String.matches needs the whole line to
     * match.
     */
    private long count(String regex) {
        return backendLog.stream().filter(line -> line.matches(".*" + regex + ".*")).count();
    }

    private void awaitPings(int usages) throws InterruptedException {
        // Polls for up to about five seconds (100 × 50 ms) until the number of successful ping
        // lines reaches the number of usages; it does not fail by itself if that number is never
        // reached.
        for (int i = 0; i < 100 && count("POST sessionusage/.*/ping -> 200") < usages; i++) {
            Thread.sleep(50);
        }
    }

    private void await(String regex) throws InterruptedException {
        // Polls for the same five seconds as awaitPings, but the assertion that follows fails the
        // test, showing the whole log, if the pattern never matched.
        for (int i = 0; i < 100 && count(regex) == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(regex + " in " + backendLog, count(regex) > 0);
    }
}
