/*
 * Runs QualityCheckController against the event backend rule through a Retrofit client built on
 * the given OkHttpClient, recording every state it publishes. The first test logs in over HTTP
 * with a token, adds the returned bearer token to each request, and expects an initial state, a
 * loading state, progress reaching at least 90 and then an acceptable result. The second uses a
 * client without that header and expects exactly two states, ending in an error with the generic
 * message. Both drive the main looper until a result or an error arrives.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.LazyKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.EventBackendRule;

/**
 * The connection test asks the event backend stand-in for a test session (GET events/test),
 * runs the analyzer in it over the video SDK stand-in and ends with a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QualityCheckControllerTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    /**
     * Copy-on-write, so reading the list in the loop while the observer appends to it cannot fail.
     */
    private final List<StreamState> states = new CopyOnWriteArrayList<>();

    @Before
    public void grantMicrophone() {
        // Granted before each test so the check is not stopped by a missing microphone permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theTestRunsInTheBackendsTestSessionAndShowsAResult() throws IOException, JSONException {
        String body = new JSONObject().put("token", "INT-RD-5194").toString();
        // Logs in directly through the backend's login-without-mfa-check path; try-with-resources
        // keeps the response open until the whole run has finished.
        try (Response login = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "events/login-without-mfa-check")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            // The bearer token sits at data.token in the login reply.
            String bearer = new JSONObject(login.body().string()).getJSONObject("data").getString("token");
            // The interceptor adds the Authorization header to every request the check makes.
            run(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", "Bearer " + bearer).build())).build());
        }

        // The first recorded state must be InitialState, from the observer's registration before
        // launchCheck.
        assertEquals(InitialState.INSTANCE, states.get(0));
        assertTrue(states.toString(), states.contains(LoadingState.INSTANCE));
        // the progress comes in percent, as the test session goes on for 20 s
        assertTrue(states.stream().filter(state -> state instanceof IntValue).mapToInt(state -> ((IntValue) state).getValue()).max().orElse(0) >= 90);
        ConnectionQualityResult result = ((ResultState) last()).getResult();
        assertEquals(ConnectionQuality.ACCEPTABLE, result.getQuality());
        // The message shows the measured bandwidth if it falls below 25000.
        assertTrue(String.valueOf(result.getBandwidth()), result.getBandwidth() >= 25_000);
        assertEquals(0.0, result.getPacketLossRatio(), 0.0);
    }

    @Test
    public void aRefusedTestSessionIsAnErrorWhileOnline() {
        run(new OkHttpClient());

        // Only two states: the error follows a single earlier state directly, with no loading or
        // progress states between.
        assertEquals(2, states.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.lorvotix.interprefy.R.string.error_unknown), ((ErrorState) last()).getMessage());
    }

    /** Runs a connection test until it shows a result or an error. */
    private void run(OkHttpClient http) {
        Application app = RuntimeEnvironment.getApplication();
        // lazyOf wraps the given client as is, so the API's calls pass through its interceptors.
        QualityTestRestApi api = RestClientFactory.INSTANCE.createRetrofit(() -> HostDefault.INSTANCE, new EnvStorage(app),
                LazyKt.lazyOf(http)).create(QualityTestRestApi.class);
        QualityCheckController controller = new QualityCheckController(app, new QualityClient(api), new OpenTokConfig("api-key"));
        controller.getState().observeForever(states::add);

        controller.launchCheck();
        // At most 1000 rounds of 50 ms looper time, about 50 s, plus a 5 ms real sleep each; a 20
        // s test session needs at least 400 rounds before its result.
        for (int i = 0; i < 1000 && !(last() instanceof ResultState || last() instanceof ErrorState); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private StreamState last() {
        // null before the first state, so the loop's instanceof checks are simply false.
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }
}
