package app.core;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken;
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.EventBackendRule;

/**
 * J29, the screen side: the speaker's room view model (from the app's graph, after the token and
 * name of the app's start) runs the connection test once the microphone may be used, and the
 * test's dialog shows its progress and result, or goes away on cancel or error.
 */
@RunWith(RobolectricTestRunner.class)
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

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private AppComponent component;
    private RoomViewModel room;
    private ConnectionTestController controller;

    @Before
    public void startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        component = ((BaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    @After
    public void stopTheCheck() {
        if (room != null) room.releaseAnalyzer();
    }

    @Test
    public void theDialogShowsTheProgressThenTheResultAndOkClosesIt() {
        openSpeakersRoom();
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
    public void cancelStopsTheTestAndClosesTheDialog() {
        openSpeakersRoom();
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
        openSpeakersRoom();
        component.authStorage.setAuthToken(null);
        controller.requestPermission();

        await(() -> room.getState().getValue() instanceof ErrorState);
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(controller.testDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }

    /** A speaker enters the stand-in's event; the test's screen gets the speaker's room view model from the app's graph. */
    private void openSpeakersRoom() {
        List<ViewState> states = new CopyOnWriteArrayList<>();
        VmEnterToken enter = (VmEnterToken) component.createViewModel(VmEnterToken.class, new SavedStateHandle());
        enter.events.observeForever(states::add);
        enter.onHeadsetWarningDismissed();
        enter.submitToken("SPK-RD-7730");
        await(() -> states.stream().anyMatch(state -> state instanceof NameEntryState));
        enter.submitName("Sam");
        await(() -> states.stream().anyMatch(state -> state instanceof SpeakerState));
        SavedStateHandle handle = new SavedStateHandle();
        handle.set("roomInfo", states.stream().filter(state -> state instanceof SpeakerState)
                .map(state -> ((SpeakerState) state).getRoom()).findFirst().get());
        // Robolectric runs no service by itself: the app's speaker service is created and bound.
        Application app = RuntimeEnvironment.getApplication();
        ServiceSpeaker service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceSpeaker.Companion.intentFor(app),
                new ComponentName(app, ServiceSpeaker.class), service.onBind(ServiceSpeaker.Companion.intentFor(app)));
        room = (RoomViewModel) component.createViewModel(VmSpeaker.class, handle);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomScreen screen = new RoomScreen();
        screen.room = room;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        controller = screen.controller;
    }
}
