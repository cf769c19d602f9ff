/*
 * Logs in to an EventBackend with an interpreter token and builds an OkHttp client that adds the
 * bearer token to every request. That client feeds a SubtitleSession through
 * OkHttpSubtitleProvider. The test starts captions for one event and language and pumps the main
 * looper until the last final line is shown or the rounds run out. It then checks that the lines
 * seen occur in order within the known caption stream and end with its last line.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.EventBackend;

/** The caption lines that the event backend stand-in streams come out of the session in order (the role screens' tests show them on screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleSessionTest {

    private EventBackend backend;
    private OkHttpClient client;

    @Before
    public void logIn() throws IOException, JSONException {
        // Shortens the caption pause through a system property the backend reads, so the whole
        // stream fits in the wait; stopBackend clears it so later tests get the default.
        System.setProperty("backend.captionPauseMs", "100");
        // The backend's log lines are discarded; this test only looks at what the session emits.
        backend = new EventBackend(line -> { }).start(0);
        String body = new JSONObject().put("token", "INT-RD-5194").toString();
        try (Response login = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "events/login-without-mfa-check")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            // The bearer token is read from data.token in the login reply; if that field is
            // missing, JSONException fails the setup.
            String bearer = new JSONObject(login.body().string()).getJSONObject("data").getString("token");
            // The interceptor rebuilds each request with the Authorization header, so the subtitle
            // provider itself does nothing about the login.
            client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", "Bearer " + bearer).build())).build();
        }
    }

    @After
    public void stopBackend() {
        System.clearProperty("backend.captionPauseMs");
        backend.stop();
    }

    @Test
    public void captionLinesComePartialThenFinalInOrder() {
        List<String> shown = new CopyOnWriteArrayList<>();
        // The provider and its client are passed as already-computed lazies, and the session gets
        // a scope on the IO dispatcher.
        SubtitleSession session = new SubtitleSession(LazyKt.lazyOf(new OkHttpSubtitleProvider(backend::baseUrl, LazyKt.lazyOf(client))),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        // LiveData delivers on the main looper, so lines reach shown only while the loop below
        // idles it.
        session.getSubtitles().observeForever(subtitle -> shown.add((subtitle.isFinal() ? "final: " : "partial: ") + subtitle.getText()));

        session.start("evt-annual-2026", "en");
        String last = "final: Questions are taken at the end of each session.";
        // Runs at most 300 rounds, each moving the looper clock forward 50 ms and sleeping 20 ms,
        // and stops once the last final line has been shown.
        for (int i = 0; i < 300 && !shown.contains(last); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        session.cancel();

        // The latest line is kept: lines that come faster than the screen draws are skipped, never reordered.
        List<String> stream = Arrays.asList("partial: Good morning and", "final: Good morning and welcome to the conference.",
                "partial: Our first speaker will", "final: Our first speaker will present the yearly results.",
                "partial: Questions are taken at", last);
        // At least two lines must have been shown, so the last line alone does not pass.
        assertTrue(shown.toString(), shown.size() >= 2);
        // Each shown line must sit later in stream than the one before. A line not in stream gets
        // index -1, which cannot exceed the starting -1, so it fails. For example, the first
        // sentence's partial then final gives indexes 0 then 1 and passes; the reverse order
        // fails.
        int at = -1;
        for (String line : shown) {
            int next = stream.indexOf(line);
            assertTrue(shown.toString(), next > at);
            at = next;
        }
        assertEquals(last, shown.get(shown.size() - 1));
    }
}
