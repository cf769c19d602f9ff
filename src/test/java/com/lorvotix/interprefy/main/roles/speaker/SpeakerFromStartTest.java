package com.lorvotix.interprefy.main.roles.speaker;

import static app.core.AppScreens.connectButtonShows;
import static app.core.AppScreens.pick;
import static app.core.AppScreens.screen;
import static app.core.AppScreens.nav;
import static app.core.MainLooperWait.await;
import static app.core.MainLooperWait.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.core.AppScreens;
import app.core.ConnectionTestController;
import app.core.ConnectionTestDialog;
import app.core.ErrorDialogs;
import app.core.Language;
import app.core.StandInSpeakers;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker;
import com.opentok.android.Connection;
import com.opentok.android.Listeners;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.EventBackendRule;
import timber.log.Timber;

/**
 * From the app's start: a speaker's token opens the speaker's screen; its connect button
 * publishes into the floor session of the stand-in room, where a moderator sees the speaker; the
 * screen's mic button mutes and unmutes (the meters show the microphone and what the speaker hears),
 * the hand button stays disabled (no classroom at this event), the moderator's mute is obeyed, the
 * listening language changes to German (the speaker joins the German session), the moderator lets it
 * stream and it picks audio only in the streaming-options dialog (its camera goes off), the camera
 * buttons show its own view, a pinch zooms the camera, and the moderator's forced logout shows its
 * dialog, whose OK closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpeakerFromStartTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private ServiceSpeaker service;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final StandInSpeakers others = new StandInSpeakers();

    @Before
    public void pauseFrames() {
        // The screen's wave animates every frame: vsyncs come only as the waits advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        if (service != null) service.disconnect();
        for (Session session : sessions) session.disconnect();
        others.disconnectAll();
        ShadowCamera.clearCameraInfo();
        ShadowAudioRecord.clearSource();
        // The stand-in's rooms outlive a test: the disconnects (the main looper's, the service's coroutines) end before the next test.
        pass(1000);
    }

    /** The device's one camera faces front and zooms (ratios 1x to 4x). */
    @SuppressWarnings("deprecation")
    private static void zoomingFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "3");
        parameters.set("zoom-ratios", "100,200,300,400");
        camera.setParameters(parameters);
        camera.release();
    }

    /** Two fingers spread apart on the view, [moves] steps of 20 pixels each. */
    private static void pinch(View view, int moves) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 1, 0));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 2, 20 * i));
        }
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 20 * moves));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 1, 20 * moves));
    }

    private static MotionEvent fingers(long down, int action, int count, int spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 - spread : 700 + spread;
            coords[i].y = 500;
        }
        return MotionEvent.obtain(down, down + 10 + spread, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void speakerTokenPublishesMutesObeysTheModeratorAndSwitchesLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        zoomingFrontCamera();
        // The microphones of the process (the speaker's, a panelist's) hear a steady voice.
        StandInSpeakers.microphonesHear(() -> 8000);
        // Robolectric runs no service by itself: the app's service is created (the graph fills it) and bound.
        service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceSpeaker.Companion.intentFor(app),
                new ComponentName(app, ServiceSpeaker.class), service.onBind(ServiceSpeaker.Companion.intentFor(app)));

        Map<String, Stream> seen = new ConcurrentHashMap<>();
        Session moderator = join(app, "vs-annual-floor", Listeners.streamsInto(seen));

        AppMainActivity activity = AppScreens.enter(app, "SPK-RD-7730", "Dr. Okafor", R.id.fragmentSpeaker);
        FragmentSpeaker screen = (FragmentSpeaker) screen(activity);
        VmSpeaker vm = screen.getViewModel();
        await(() -> vm.service == service);
        View view = screen.requireView();

        // Connect publishes the speaker into the floor, where the moderator sees it.
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> seen.containsKey("Dr. Okafor") && seen.get("Dr. Okafor").hasAudio());
        // The usage of the session the speaker takes part in starts at the backend.
        await(() -> backend.logged("usage .* started in session 101 .*"));

        // The two meters show as bars, wider than high; the mic button mutes and unmutes; muted, the outgoing meter is 0
        // while the incoming one hears a panelist.
        for (int meter : new int[] {R.id.inputLevelView, R.id.outputLevelView}) {
            assertTrue(view.findViewById(meter).isShown() && view.findViewById(meter).getWidth() > 2 * view.findViewById(meter).getHeight());
        }
        Publisher panelist = others.publish(app, "vs-annual-floor", "Panelist Ito", false);
        view.findViewById(R.id.btnToggleMic).performClick();
        await(() -> !seen.get("Dr. Okafor").hasAudio() && vm.getOutgoingLevel().getValue() == 0f && vm.getIncomingLevel().getValue() > 0.1f);
        view.findViewById(R.id.btnToggleMic).performClick();
        await(() -> seen.get("Dr. Okafor").hasAudio() && vm.getOutgoingLevel().getValue() > 0.1f);

        // Without the event's classroom flag the hand button stays disabled.
        assertFalse(view.findViewById(R.id.btnRaiseHand).isEnabled());
        String speaker = Listeners.connectionOf(seen.get("Dr. Okafor"));

        // The moderator mutes the speaker and lets it speak again.
        moderator.sendSignal("update-mute-state", "{\"connectionId\":\"" + speaker + "\",\"canPublish\":false}", false);
        await(() -> !seen.get("Dr. Okafor").hasAudio() && vm.isMicMuted());
        moderator.sendSignal("toggle-speaker-audio", "{\"connectionId\":\"" + speaker + "\",\"hasAudio\":true,\"byModerator\":true}", false);
        await(() -> seen.get("Dr. Okafor").hasAudio());

        // The speaker listens to German now and still speaks on the floor; the meter of the language
        // listened to moves with the German interpreter (the floor is silent now).
        panelist.setPublishAudio(false);
        await(() -> vm.getIncomingLevel().getValue() == 0f);
        List<String> inGerman = new CopyOnWriteArrayList<>();
        Session german = join(app, "vs-annual-de", null);
        german.setConnectionListener(new Session.ConnectionListener() {
            public void onConnectionCreated(@NotNull Session session, @NotNull Connection connection) { inGerman.add(connection.getConnectionId()); }
            public void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection) { }
        });
        view.findViewById(R.id.btnIncomingLanguage).performClick();
        FragmentSpeaker.selectIncomingLanguageOf(screen, new Language("de", "German"));
        await(() -> !inGerman.isEmpty());
        assertTrue(seen.get("Dr. Okafor").hasAudio());
        Publisher interpreter = others.publish(app, "vs-annual-de", "German interpreter", false);
        await(() -> vm.getIncomingLevel().getValue() > 0.1f);
        // Five returns to the floor in a row: each time the meter follows the floor's panelist, then the German interpreter again.
        for (int i = 0; i < 5; i++) {
            listen(screen, panelist, interpreter, new Language("floor", "Floor"));
            listen(screen, interpreter, panelist, new Language("de", "German"));
        }

        // The moderator lets the speaker stream; it picks audio only in the options dialog: its camera goes off.
        assertTrue(seen.get("Dr. Okafor").hasVideo());
        moderator.sendSignal("update-streaming-state", "{\"connectionId\":\"" + speaker + "\",\"canPublish\":true,\"permissionCancelled\":false}", false);
        await(() -> streamingOptions(screen) != null);
        AlertDialog options = streamingOptions(screen);
        options.getListView().performItemClick(null, 1, 1);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !seen.get("Dr. Okafor").hasVideo() && seen.get("Dr. Okafor").hasAudio() && !screen.hasStreamView());

        // The camera buttons turn the camera on (the screen shows the speaker's own view), switch it (not asserted) and off again.
        view.findViewById(R.id.btnEnableOutgoingVideo).performClick();
        await(() -> seen.get("Dr. Okafor").hasVideo() && screen.hasStreamView() && screen.streamView != null);
        // The speaker sees its own view; a pinch on it zooms the camera; the zoom label shows the camera's new zoom.
        TextView zoomLabel = view.findViewById(R.id.tvScaleFactor);
        await(() -> screen.getBinding().gestureView.isScaleEnabled() && screen.streamView.isShown() && zoomLabel.isShown());
        assertEquals(4f, screen.getBinding().gestureView.getMaximumZoomLevel(), 0f);
        pinch(screen.getBinding().gestureView, 20);
        await(() -> zoomLabel.getText().toString().matches("1\\.[1-9]x"));
        // The camera buttons lie apart: switch camera below camera off.
        View switchCamera = view.findViewById(R.id.btnSwitchCamera);
        View cameraOff = view.findViewById(R.id.btnDisableOutgoingVideo);
        await(() -> cameraOff.getBottom() > 0 && switchCamera.getTop() >= cameraOff.getBottom());
        switchCamera.performClick();
        cameraOff.performClick();
        await(() -> !seen.get("Dr. Okafor").hasVideo() && !screen.hasStreamView());

        // The moderator's forced logout ends the session and shows its dialog; its OK closes the screen.
        moderator.sendSignal("user-force-logout", "{\"connectionId\":\"" + speaker + "\"}", false);
        await(() -> !seen.containsKey("Dr. Okafor") && screen.getChildFragmentManager().findFragmentByTag("forceLogout") != null);
        assertEquals(R.id.fragmentSpeaker, nav(activity).getCurrentDestination().getId());
        ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("forceLogout")).requireView().findViewById(R.id.btnOk).performClick();
        await(() -> nav(activity).getCurrentDestination().getId() != R.id.fragmentSpeaker);
    }

    /**
     * A language without a session shows the error dialog, the speaker keeps the language it had and connect
     * joins again. The toolbar, hidden by a pick before connecting, shows once connected.
     */
    @Test
    public void languageWithoutASessionShowsTheErrorAndTheSpeakerKeepsItsLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        join(app, "vs-annual-floor", Listeners.streamsInto(inFloor));
        FragmentSpeaker screen = openScreen();
        View view = screen.requireView();
        TextView language = view.findViewById(R.id.btnIncomingLanguage);
        // Picked before connecting (the list's pick, once the permissions are granted), it fails at connect: the
        // error shows and the speaker keeps its language.
        String first = language.getText().toString();
        screen.getViewModel().changeIncomingLanguage(new Language("fr", "French"));
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG) != null);
        assertEquals(first, language.getText().toString());
        ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG)).dismiss();
        await(() -> screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG) == null);
        language.performClick();
        FragmentSpeaker.selectIncomingLanguageOf(screen, new Language("floor", "Floor"));
        assertFalse(view.findViewById(R.id.includeToolbar).isShown());
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> inFloor.containsKey("Dr. Okafor") && view.findViewById(R.id.includeToolbar).isShown());

        String heard = language.getText().toString();
        language.performClick();
        FragmentSpeaker.selectIncomingLanguageOf(screen, new Language("fr", "French"));
        await(() -> screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG) != null && !inFloor.containsKey("Dr. Okafor"));
        assertEquals(heard, language.getText().toString());
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> inFloor.containsKey("Dr. Okafor"));
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> !inFloor.containsKey("Dr. Okafor"));
    }

    /** Cancel in the streaming options, and so Back, stops the speaker's streaming: it leaves the room, the screen shows it idle, and connect joins again. */
    @Test
    public void streamingOptionsCancelLeavesTheRoomAndConnectJoinsAgain() {
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        FragmentSpeaker screen = connectedScreen(inFloor);
        View view = screen.requireView();
        await(() -> view.findViewById(R.id.btnToggleMic).isEnabled());
        sessions.get(0).sendSignal("update-streaming-state", "{\"connectionId\":\"" + Listeners.connectionOf(inFloor.get("Dr. Okafor")) + "\",\"canPublish\":true,\"permissionCancelled\":false}", false);
        await(() -> streamingOptions(screen) != null);
        streamingOptions(screen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !inFloor.containsKey("Dr. Okafor") && !screen.getViewModel().isConnected() && !view.findViewById(R.id.btnToggleMic).isEnabled());

        view.findViewById(R.id.btnConnect).performClick();
        await(() -> inFloor.containsKey("Dr. Okafor") && view.findViewById(R.id.btnToggleMic).isEnabled());
        sessions.get(0).sendSignal("update-streaming-state", "{\"connectionId\":\"" + Listeners.connectionOf(inFloor.get("Dr. Okafor")) + "\",\"canPublish\":true,\"permissionCancelled\":false}", false);
        await(() -> streamingOptions(screen) != null);
        streamingOptions(screen).cancel();
        await(() -> !inFloor.containsKey("Dr. Okafor") && !screen.getViewModel().isConnected() && !view.findViewById(R.id.btnToggleMic).isEnabled());
    }

    /** Picks [language] in the picker while [heard] speaks there and [silent] is silent: the meter, 0 before, follows [heard]. */
    private static void listen(FragmentSpeaker screen, Publisher heard, Publisher silent, Language language) {
        silent.setPublishAudio(false);
        heard.setPublishAudio(true);
        await(() -> screen.getViewModel().getIncomingLevel().getValue() == 0f);
        screen.requireView().findViewById(R.id.btnIncomingLanguage).performClick();
        FragmentSpeaker.selectIncomingLanguageOf(screen, language);
        await(() -> screen.getViewModel().getIncomingLevel().getValue() > 0.1f);
    }

    /**
     * Connected while German is picked (and again after Disconnect), a pick of Floor hears the floor's
     * panelist and a return to German only the German interpreter; the floor's usage starts at connect, German's closes on
     * leaving it.
     */
    @Test
    public void connectedOnALanguageHearsTheFloorOnAPickOfFloor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StandInSpeakers.microphonesHear(() -> 8000);
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        join(app, "vs-annual-floor", Listeners.streamsInto(inFloor));
        FragmentSpeaker screen = openScreen();
        View connect = screen.requireView().findViewById(R.id.btnConnect);
        Publisher panelist = others.publish(app, "vs-annual-floor", "Panelist Ito", false);
        Publisher german = others.publish(app, "vs-annual-de", "German interpreter", false);
        pick(screen, "German");
        for (int i = 0; i < 2; i++) {
            int connection = i;
            connect.performClick();
            await(() -> inFloor.containsKey("Dr. Okafor") && Listeners.hear(german) && pinged(101, connection + 1) && pinged(103, 2 * connection + 1));
            listen(screen, panelist, german, new Language("floor", "Floor"));
            await(() -> backend.logged("usage " + backend.usages(103).get(2 * connection) + " closed .*"));
            listen(screen, german, panelist, new Language("de", "German"));
            assertFalse(Listeners.hear(panelist));
            await(() -> pinged(103, 2 * connection + 2));
            connect.performClick();
            await(() -> !inFloor.containsKey("Dr. Okafor"));
        }
    }

    /** Disconnect, then Connect at once: the first connection's usage is closed at the backend, the live one's stays open. */
    @Test
    public void disconnectThenConnectAtOnceKeepsTheLiveConnectionsUsageOpen() {
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        View connect = connectedScreen(inFloor).requireView().findViewById(R.id.btnConnect);
        await(() -> pinged(101, 1));
        connect.performClick();
        connect.performClick();
        await(() -> inFloor.containsKey("Dr. Okafor") && pinged(101, 2) && backend.logged("usage " + backend.usages(101).get(0) + " closed .*"));
        pass(1500);
        assertFalse(backend.logged("usage " + backend.usages(101).get(1) + " closed .*"));
    }

    /** The app holds the [count]th usage token of the session and has pinged it. */
    private boolean pinged(int session, int count) {
        List<String> tokens = backend.usages(session);
        return tokens.size() == count && backend.pinged(tokens.get(count - 1));
    }

    /** The settings panel's Test connection runs the connection test: its dialog shows the progress, then the result; leaving the screen stops the test. */
    @Test
    public void settingsTestTheConnectionWithProgressThenAResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FragmentSpeaker screen = openScreen();
        AppMainActivity activity = (AppMainActivity) screen.requireActivity();
        View view = screen.requireView();

        view.findViewById(R.id.btnSettings).performClick();
        await(() -> view.findViewById(R.id.widgetSettings).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnTestConnection).getVisibility());
        view.findViewById(R.id.btnTestConnection).performClick();

        ConnectionTestController test = screen.getConnectionTest();
        await(() -> test.testDialog != null && test.testDialog.tvProgressValue != null
                && test.testDialog.getProgressValueText().getVisibility() == View.VISIBLE);
        ConnectionTestDialog dialog = test.testDialog;
        await(() -> dialog.getOkButton().getVisibility() == View.VISIBLE, 60);
        assertEquals(app.getString(R.string.test_connection_result_success), dialog.getResultTitleText().getText().toString());
        assertTrue(dialog.getResultDataText().getText().toString().startsWith("Bandwidth: "));
        dialog.getOkButton().performClick();
        await(() -> dialog.getDialog() == null);

        // Back closes the settings, then leaves the screen (not connected): the test's analyzer is released.
        VmSpeaker vm = screen.getViewModel();
        view.findViewById(R.id.btnSettingsBack).performClick();
        await(() -> view.findViewById(R.id.widgetSettings).getVisibility() != View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> nav(activity).getCurrentDestination().getId() != R.id.fragmentSpeaker && screen.getView() == null);
        assertNull(vm.currentAnalyzer);
    }

    /** The event gives transcripts and the captions flag: the subtitles button shows the floor's caption lines, then those of the language listened to, and again hides them. */
    @Test
    public void subtitlesButtonShowsAndHidesTheCaptionLines() {
        Map<String, Stream> seen = new ConcurrentHashMap<>();
        FragmentSpeaker screen = connectedScreen(seen);
        View view = screen.requireView();
        TextView subtitles = view.findViewById(R.id.tvSubtitles);
        // The screen shows the connected state (it keeps the screen on then).
        await(() -> (screen.requireActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        view.findViewById(R.id.tabWatch).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnSubtitles).getVisibility());
        view.findViewById(R.id.btnSubtitles).performClick();
        await(() -> subtitles.isShown() && subtitles.getText().toString().startsWith("Welcome"));
        // The captions follow the language listened to.
        view.findViewById(R.id.btnIncomingLanguage).performClick();
        FragmentSpeaker.selectIncomingLanguageOf(screen, new Language("de", "German"));
        await(() -> subtitles.getText().toString().startsWith("Guten Morgen"));
        view.findViewById(R.id.btnSubtitles).performClick();
        await(() -> !subtitles.isShown());
        // Connect again leaves (the button says Connect again): no session of this test stays in the stand-in room.
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> !seen.containsKey("Dr. Okafor") && connectButtonShows(screen, R.string.cd_btn_connect, false));
    }

    /** The settings panel's loudspeaker switch routes the audio to the loudspeaker and back; its dark-theme switch leaves the session's look. */
    @Test
    public void settingsLoudspeakerSwitchRoutesTheAudio() {
        View view = openScreen().requireView();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        view.findViewById(R.id.btnSettings).performClick();
        await(() -> view.findViewById(R.id.widgetSettings).isShown());
        view.findViewById(R.id.swLoudspeaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        view.findViewById(R.id.swLoudspeaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        view.findViewById(R.id.swDarkTheme).performClick();
        assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode());
    }

    /** Resumed in fullscreen, the screen logs its fullscreen screen name, not the plain one. */
    @Test
    public void resumedInFullscreenLogsTheFullscreenScreen() {
        FragmentSpeaker screen = openScreen();
        // The screen is resumed once its enter transition has run.
        await(() -> screen.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
        List<String> logged = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, @NotNull String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(tree);
        try {
            screen.setFullscreenMode(true);
            FragmentManager fragments = screen.getParentFragmentManager();
            fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
            logged.clear();
            fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();
            await(() -> logged.contains("analytics: SCREEN_CONTENT_FULLSCREEN (FragmentSpeaker)"));
            assertFalse(logged.toString(), logged.contains("analytics: SCREEN_CONTENT (FragmentSpeaker)"));
        } finally {
            Timber.uproot(tree);
        }
    }

    /** Two participants publish into the floor; on the Watch tab the pager shows them and the next-stream button shows the other one. */
    @Test
    public void watchTabsNextStreamButtonShowsTheNextParticipant() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Stream> inFloor = new ConcurrentHashMap<>();
        FragmentSpeaker screen = connectedScreen(inFloor);
        View view = screen.requireView();
        view.findViewById(R.id.tabWatch).performClick();
        Map<String, Publisher> panelists = new ConcurrentHashMap<>();
        panelists.put("Panelist Ito", others.publish(app, "vs-annual-floor", "Panelist Ito", true));
        panelists.put("Panelist Berg", others.publish(app, "vs-annual-floor", "Panelist Berg", true));
        await(() -> pages(screen).contains("Panelist Ito") && pages(screen).contains("Panelist Berg") && view.findViewById(R.id.btnNextStream).isShown());

        String first = screen.getCurrentStreamDescription().getName();
        view.findViewById(R.id.btnNextStream).performClick();
        await(() -> !first.equals(screen.getCurrentStreamDescription().getName()));

        // Leave stream stops hearing the shown participant; Join stream hears them again.
        Publisher shown = panelists.get(screen.getCurrentStreamDescription().getName());
        View join = view.findViewById(R.id.btnEnableIncomingVideo);
        View leave = view.findViewById(R.id.btnDisableIncomingVideo);
        join.performClick();
        await(() -> leave.isShown() && !join.isShown() && Listeners.hear(shown));
        leave.performClick();
        await(() -> join.isShown() && !leave.isShown() && !Listeners.hear(shown));
        join.performClick();
        await(() -> Listeners.hear(shown));

        // Participants who leave drop out of the pager; the speaker leaves the room.
        others.disconnectAll();
        await(() -> !pages(screen).contains("Panelist Ito") && !pages(screen).contains("Panelist Berg"));
        view.findViewById(R.id.btnConnect).performClick();
        await(() -> !inFloor.containsKey("Dr. Okafor"));
    }

    /** The streaming-options dialog over the screen, if it shows. */
    private static AlertDialog streamingOptions(FragmentSpeaker screen) {
        DialogFragment options = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("streamingOptions");
        return options == null ? null : (AlertDialog) options.requireDialog();
    }

    /** The names of the streams in the screen's pager. */
    private static List<String> pages(FragmentSpeaker screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.getVideosAdapter().adapter.getItemCount(); i++) names.add(screen.getVideosAdapter().adapter.getItem(i).getName());
        return names;
    }

    /**
     * The speaker's screen from the app's start, connected by its button (microphone and camera granted) and
     * published into the floor, where a listener keeps the floor's streams by name in [inFloor].
     */
    private FragmentSpeaker connectedScreen(Map<String, Stream> inFloor) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        join(app, "vs-annual-floor", Listeners.streamsInto(inFloor));
        FragmentSpeaker screen = openScreen();
        screen.requireView().findViewById(R.id.btnConnect).performClick();
        await(() -> inFloor.containsKey("Dr. Okafor") && connectButtonShows(screen, R.string.cd_btn_disconnect, true));
        return screen;
    }

    /** The speaker's screen from the app's start (token, headset warning, name), its service bound. */
    private FragmentSpeaker openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceSpeaker.Companion.intentFor(app),
                new ComponentName(app, ServiceSpeaker.class), service.onBind(ServiceSpeaker.Companion.intentFor(app)));
        FragmentSpeaker screen = (FragmentSpeaker) screen(AppScreens.enter(app, "SPK-RD-7730", "Dr. Okafor", R.id.fragmentSpeaker));
        await(() -> screen.getViewModel().service == service);
        return screen;
    }

    private Session join(Application app, String sessionId, Session.SessionListener listener) {
        Session session = new Session.Builder(app, "api-key", sessionId).build();
        if (listener != null) session.setSessionListener(listener);
        session.connect(sessionId + "-listener");
        idle();
        sessions.add(session);
        return session;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
