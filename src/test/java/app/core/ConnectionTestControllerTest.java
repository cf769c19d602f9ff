package app.core;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;

import java.io.IOException;
import java.util.Collections;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.EventBackend;

/**
 * J29, the screen side: the room's view model runs the connection test once the microphone may be
 * used, and the test's dialog shows its progress and result, or goes away on cancel or error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTestControllerTest {

    /**
     * No screen of the app is a widget screen yet: the smallest one that can host the test. Its
     * controller comes with its view, the latest point at which a permission request may still be
     * registered.
     */
    public static class RoomScreen extends AbstractWidgetScreen {
        RoomLifecycle room;
        ConnectionTestController controller;

        public RoomScreen() {
            super(R.layout.dialog_message_common);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            controller = new ConnectionTestController(this, room);
        }

        @Override
        public AnalyticsScreen getScreenName() {
            return AnalyticsScreen.SCREEN_CONTENT;
        }

        @Override
        public void bindViews() {
        }

        @Override
        public void updateUi() {
        }
    }

    private EventBackend backend;
    private RoomViewModel room;
    private ConnectionTestController controller;

    @Before
    public void startBackend() throws IOException {
        backend = new EventBackend(line -> { }).start(0);
        System.setProperty("backend.url", backend.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopBackend() {
        if (room != null) room.releaseAnalyzer();
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void theDialogShowsTheProgressThenTheResultAndOkClosesIt() throws IOException, JSONException {
        openScreen(loggedIn());
        controller.requestPermission();

        await(() -> controller.testDialog != null && controller.testDialog.tvProgressValue != null
                && controller.testDialog.getProgressValueText().getVisibility() == View.VISIBLE);
        ConnectionTestDialog dialog = controller.testDialog;
        await(() -> dialog.getOkButton().getVisibility() == View.VISIBLE);

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.test_connection_result_success), dialog.getResultTitleText().getText().toString());
        assertTrue(dialog.getResultDataText().getText().toString().startsWith("Bandwidth: "));
        assertEquals(View.GONE, dialog.getCancelButton().getVisibility());
        dialog.getOkButton().performClick();
        await(() -> dialog.getDialog() == null);
        assertNull(controller.testDialog);
    }

    @Test
    public void cancelStopsTheTestAndClosesTheDialog() throws IOException, JSONException {
        openScreen(loggedIn());
        controller.requestPermission();
        await(() -> controller.testDialog != null && controller.testDialog.btnCancel != null
                && controller.testDialog.getProgressValueText().getVisibility() == View.VISIBLE);
        ConnectionTestDialog dialog = controller.testDialog;

        dialog.getCancelButton().performClick();

        await(() -> dialog.getDialog() == null);
        assertNull(controller.testDialog);
        assertNull(room.currentAnalyzer);
        assertEquals(CancelledState.INSTANCE, room.getState().getValue());
    }

    @Test
    public void aRefusedTestSessionClosesTheDialogAndSaysWhy() {
        openScreen(new OkHttpClient());
        controller.requestPermission();

        await(() -> room.getState().getValue() instanceof ErrorState);
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(controller.testDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }

    /** The screen of a room whose quality checks ask the backend stand-in over the given client. */
    private void openScreen(OkHttpClient http) {
        Application app = RuntimeEnvironment.getApplication();
        QualityTestRestApi api = RestClientFactory.INSTANCE.createRetrofit(() -> HostDefault.INSTANCE, new EnvStorage(app),
                LazyKt.lazyOf(http)).create(QualityTestRestApi.class);
        ModelRoom roomInfo = new ModelRoom(new ModelEvent("evt-test-2026", "Connection test", null), Collections.singletonList(
                new StreamSession(1, "s-floor", "t", new SessionLanguage("Floor", "floor"), true, Collections.emptyList())),
                UserRole.SPEAKER);
        room = new RoomViewModel(app, new SavedStateHandle(), roomInfo, new HeadsetListener(app), new AuthPrefsStore(new PrefsProvider(app)),
                () -> new QualityCheckController(app, new QualityClient(api), new OpenTokConfig("api-key"))) {
            @Override
            public Object resolveState(Continuation<? super Unit> continuation) {
                return Unit.INSTANCE;
            }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomScreen screen = new RoomScreen();
        screen.room = room;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        controller = screen.controller;
    }

    /** A client that carries the bearer of a speaker logged in at the backend stand-in. */
    private OkHttpClient loggedIn() throws IOException, JSONException {
        String body = new JSONObject().put("token", "INT-RD-5194").toString();
        try (Response login = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + "events/login-without-mfa-check")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
            String bearer = new JSONObject(login.body().string()).getJSONObject("data").getString("token");
            return new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", "Bearer " + bearer).build())).build();
        }
    }
}
