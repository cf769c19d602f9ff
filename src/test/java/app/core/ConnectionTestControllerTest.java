/*
 * Robolectric tests of the speaker screen's connection test ending without a result. Setup pauses
 * the choreographer, grants the microphone, routes the speaker service binding to a built
 * ServiceSpeaker, walks the app from its start to the speaker screen and opens the settings panel,
 * so each test starts at the Test connection button. The tests cancel a running test, deny the
 * microphone, or clear the auth token so the test session is refused, then check the controller's
 * dialog, the view model's analyzer and state, and the message shown. The service is disconnected
 * after each test.
 */
package app.core;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.backend.EventBackendRule;

/**
 * The connection test's ends other than the result (SpeakerFromStartTest runs the test to its result): on the speaker's
 * screen reached from the app's start, the settings panel's Test connection is cancelled, the microphone
 * is refused, or its test session is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTestControllerTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private ServiceSpeaker service;
    private FragmentSpeaker screen;
    private ConnectionTestController controller;

    @Before
    public void openTheSpeakersSettings() {
        // The screen's wave animates every frame: vsyncs come only as the waits advance the clock.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen opens so the Test connection click starts the test directly;
        // the refusal test revokes it afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        // Robolectric hands this binder to any bindService for this intent, so the screen and the
        // test share the one ServiceSpeaker that @After disconnects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceSpeaker.Companion.intentFor(app),
                new ComponentName(app, ServiceSpeaker.class), service.onBind(ServiceSpeaker.Companion.intentFor(app)));
        // enter returns only once navigation reaches fragmentSpeaker, so the cast screen is the
        // speaker fragment.
        screen = (FragmentSpeaker) AppScreens.screen(AppScreens.enter(app, "SPK-RD-7730", "Sam", R.id.fragmentSpeaker));
        // Taken once here; the tests inspect its testDialog field before and after each action.
        controller = screen.getConnectionTest();
        // Opens the settings panel, whose Test connection button is visible only while the screen
        // has set onTestConnectionClicked.
        screen.requireView().findViewById(R.id.btnSettings).performClick();
    }

    @After
    public void stop() {
        service.disconnect();
    }

    @Test
    public void cancelStopsTheTestAndClosesTheDialog() {
        screen.requireView().findViewById(R.id.btnTestConnection).performClick();
        // Waits until the dialog exists, its cancel button is bound and the progress text is
        // visible, so the cancel comes while progress is shown.
        await(() -> controller.testDialog != null && controller.testDialog.btnCancel != null
                && controller.testDialog.getProgressValueText().getVisibility() == View.VISIBLE);
        // Kept locally because the controller clears testDialog on cancel, which the asserts below
        // check.
        ConnectionTestDialog dialog = controller.testDialog;

        dialog.getCancelButton().performClick();

        // getDialog returns null once the DialogFragment has been dismissed.
        await(() -> dialog.getDialog() == null);
        VmSpeaker room = screen.getViewModel();
        assertNull(controller.testDialog);
        assertNull(room.currentAnalyzer);
        // A cancel ends in CancelledState rather than an error state, with the analyzer dropped.
        assertEquals(CancelledState.INSTANCE, room.getState().getValue());
    }

    @Test
    public void aRefusedMicrophoneRunsNoTestAndSaysWhy() {
        // Revokes the grant from setup, so the click must ask for the permission again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        screen.requireView().findViewById(R.id.btnTestConnection).performClick();
        // Instead of starting, the click requests exactly RECORD_AUDIO; the test answers that
        // request with a denial through the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(screen.requireActivity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        screen.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // The denial shows the record-audio error in an alert, and neither a dialog nor an
        // analyzer is created.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_permission_record_audio),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(controller.testDialog);
        assertNull(screen.getViewModel().currentAnalyzer);
    }

    @Test
    public void aRefusedTestSessionClosesTheDialogAndSaysWhy() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).generatedComponent().authStorage.setAuthToken(null);
        screen.requireView().findViewById(R.id.btnTestConnection).performClick();

        // The error state and the toast are awaited separately, then the dialog must be gone and
        // the toast must carry the generic error text.
        await(() -> screen.getViewModel().getState().getValue() instanceof ErrorState);
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(controller.testDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }
}
