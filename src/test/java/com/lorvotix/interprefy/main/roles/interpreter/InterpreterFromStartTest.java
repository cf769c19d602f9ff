package com.lorvotix.interprefy.main.roles.interpreter;

import static app.core.AppScreens.connectButtonShows;
import static app.core.AppScreens.screen;
import static app.core.AppScreens.nav;
import static app.core.MainLooperWait.await;
import static app.core.MainLooperWait.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.core.AppScreens;
import app.core.AppViewModelFactory;
import app.core.BaseApplication;
import app.core.CommonMessageDialog;
import app.core.Language;
import app.core.StandInSpeakers;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter;
import com.opentok.android.Connection;
import com.opentok.android.Listeners;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;

import standin.backend.EventBackendRule;

/**
 * From the app's start: an interpreter's token leads to the interpreter's destination with the
 * room from the backend stand-in; its view model, over the role service the app's graph fills,
 * connects the floor and the English session, and a listener in the English session hears the
 * interpreter; the real screen's mic button shows, and its clicks mute and open the microphone, its
 * look following; then the interpreter speaks into German with the session token the backend
 * gives for the interpreter, and is heard there instead, and listens to English (the meter of what it
 * hears follows the English speaker, the microphone's its mic); the language it speaks into is refused as
 * the one it listens to, before and while connected; a language the room lacks shows the screen's error
 * and leaves the session, and back returns to the token screen, no connection of the app left.
 */
@RunWith(RobolectricTestRunner.class)
public class InterpreterFromStartTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private VmInterpreter vm;
    private Fragment vmScreen;
    private Session listener;
    private Session german;
    private final StandInSpeakers speakers = new StandInSpeakers();

    @Before
    public void pauseFrames() {
        // The screen's wave animates every frame: vsyncs come only as the tests' waits advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        if (vm != null) vm.leaveSession();
        // The app's sessions leave before the next test (its end drops what the looper has not run).
        await(InterpreterFromStartTest::noAppConnections);
        speakers.leaveOnceUnheard();
        if (listener != null) listener.disconnect();
        if (german != null) german.disconnect();
        ShadowAudioRecord.clearSource();
        idle();
    }

    @Test
    public void interpreterTokenConnectsBothSessionsAndTogglesTheMic() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no service by itself: the app's service is created (the graph fills it) and bound.
        ServiceInterpreter service = Robolectric.buildService(ServiceInterpreter.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceInterpreter.Companion.newIntent(app),
                new ComponentName(app, ServiceInterpreter.class), service.getBinder());

        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, AppMainActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText("INT-RD-5194");
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
        ((DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("connectHeadset")).requireView()
                .findViewById(R.id.btnOk).performClick();
        await(() -> screen(activity).getChildFragmentManager().findFragmentByTag("enterName") != null);
        DialogFragment name = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("enterName");
        ((EditText) name.requireView().findViewById(R.id.etName)).setText("Ivo");
        name.requireView().findViewById(R.id.btnSave).performClick();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentInterpreter);

        ModelRoom room = nav(activity).getCurrentBackStackEntry().getArguments().getParcelable("roomInfo");
        Fragment screen = screen(activity);
        vm = new ViewModelProvider(screen, new AppViewModelFactory(((BaseApplication) app).generatedComponent(), screen,
                screen.getArguments(), new ViewModelProvider.NewInstanceFactory())).get(VmInterpreter.class);
        await(() -> isBound(vm, service));
        assertEquals(room, service.getRoom());
        assertEquals("vs-annual-en", vm.getOutgoingSession().getStreamSessionId());
        // The language it speaks into can't be the one it listens to: the screen says so and nothing changes.
        vm.selectIncomingLanguage(new Language("en", "English"));
        await(() -> shows(screen, app.getString(R.string.error_cant_change_incoming_session)));
        assertEquals("vs-annual-floor", vm.getIncomingSession().getStreamSessionId());
        // The microphones of the process (the interpreter's, a speaker's) hear a steady voice.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        StandInSpeakers.microphonesHear(() -> 8000);

        Map<String, Stream> heard = new ConcurrentHashMap<>();
        listener = new Session.Builder(app, "api-key", "vs-annual-en").build();
        listener.setSessionListener(Listeners.streamsInto(heard));
        listener.connect("listener-token");

        vm.connectButtonClicked();
        // The real screen: its mic button shows once connected, mutes and opens the publisher, and looks so.
        View mic = screen.requireView().findViewById(R.id.btnToggleMic);
        await(() -> heard.containsKey("Ivo") && heard.get("Ivo").hasAudio() && mic.isShown() && micOpen(mic));
        // The usage of the sessions the interpreter takes part in starts at the backend.
        await(() -> backend.logged("usage .* started in session 101 .*"));
        mutesAndOpens(mic, heard);

        // The interpreter speaks into German now, with the session token the backend gives.
        Map<String, Stream> heardInGerman = new ConcurrentHashMap<>();
        german = new Session.Builder(app, "api-key", "vs-annual-de").build();
        german.setSessionListener(Listeners.streamsInto(heardInGerman));
        german.connect("listener-token");
        vm.selectOutgoingLanguage(new Language("de", "German"));
        await(() -> heardInGerman.containsKey("Ivo") && !heard.containsKey("Ivo"));
        assertTrue(backend.log.stream().anyMatch(line -> line.startsWith("session token: INTERPRETER in vs-annual-de")
                && line.contains("\"role\":\"UI_INTERPRETER\"")));

        // It listens to English now (a new connection there), still speaking into German.
        List<String> inEnglish = new CopyOnWriteArrayList<>();
        listener.setConnectionListener(new Session.ConnectionListener() {
            public void onConnectionCreated(@NotNull Session session, @NotNull Connection connection) { inEnglish.add("joined"); }
            public void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection) { }
        });
        vm.selectIncomingLanguage(new Language("en", "English"));
        await(() -> inEnglish.contains("joined") && heardInGerman.containsKey("Ivo"));
        // The meter of the language listened to moves with a speaker in English, the muted microphone's stays at 0 until opened.
        mic.performClick();
        speakers.publish(app, "vs-annual-en", "English speaker", false);
        await(() -> vm.getIncomingLevel().getValue() > 0.1f && vm.getOutgoingLevel().getValue() == 0f);
        mic.performClick();
        await(() -> vm.getOutgoingLevel().getValue() > 0.1f);

        // Listening to German, the language it speaks into, is refused as before connecting: the session is left, the languages stay.
        vm.selectIncomingLanguage(new Language("de", "German"));
        await(() -> shows(screen, app.getString(R.string.error_cant_change_incoming_session)) && !vm.isConnected() && noAppConnections());
        pass(1500);
        assertTrue(dialogs(screen).stream().allMatch(app.getString(R.string.error_cant_change_incoming_session)::equals));
        assertEquals("vs-annual-en", vm.getIncomingSession().getStreamSessionId());
        screen.requireView().findViewById(R.id.btnConnect).performClick();
        await(() -> heardInGerman.containsKey("Ivo") && mic.isShown());

        // A language the room has no session for fails: the screen says so and the session is left (back then returns to the token screen).
        vm.selectOutgoingLanguage(new Language("xx", "Nowhere"));
        await(() -> shows(screen, app.getString(R.string.error_cant_change_outgoing_session)));
        await(() -> !heardInGerman.containsKey("Ivo") && !vm.isConnected() && !mic.isShown());
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentEnterToken);
        await(InterpreterFromStartTest::noAppConnections);
    }

    /**
     * An outgoing change and right after it an incoming change, in rooms where no one publishes, keep
     * the new pair connected; Disconnect leaves every room; Connect one frame after the screen shows Disconnect stays
     * connected (heard, publishing, the mic button shown and muting); back leaves every room; none of them shows an error.
     */
    @Test
    public void changesDisconnectConnectAtOnceAndBackShowNoError() {
        Application app = RuntimeEnvironment.getApplication();
        StandInSpeakers.microphonesHear(() -> 8000);
        connectedScreen();
        Map<String, Stream> heardInGerman = new ConcurrentHashMap<>();
        german = new Session.Builder(app, "api-key", "vs-annual-de").build();
        german.setSessionListener(Listeners.streamsInto(heardInGerman));
        german.connect("listener-token");
        vm.selectOutgoingLanguage(new Language("de", "German"));
        pass(300);
        vm.selectIncomingLanguage(new Language("en", "English"));
        await(() -> heardInGerman.containsKey("Ivo") && Listeners.appConnectionsIn("vs-annual-en") == 1 || !vm.isConnected());
        pass(1500);
        assertTrue(vm.isConnected() && heardInGerman.containsKey("Ivo") && Listeners.appConnectionsIn("vs-annual-floor") == 0);

        View view = vmScreen.requireView();
        View mic = view.findViewById(R.id.btnToggleMic);
        view.findViewById(R.id.btnConnect).performClick();
        await(InterpreterFromStartTest::noAppConnections);
        pass(1500);
        assertEquals(List.of(), dialogs(vmScreen));

        view.findViewById(R.id.btnConnect).performClick();
        await(() -> heardInGerman.containsKey("Ivo"));
        view.findViewById(R.id.btnConnect).performClick();
        // The screen shows the disconnect and a frame runs (its change starts) before Connect.
        await(() -> connectButtonShows(vmScreen, R.string.cd_btn_connect, false));
        advance(20);
        view.findViewById(R.id.btnConnect).performClick();
        speakers.publish(app, "vs-annual-en", "English speaker", false);
        await(() -> heardInGerman.containsKey("Ivo") && vm.getIncomingLevel().getValue() > 0.1f && mic.isShown() || !vm.isConnected());
        pass(1500);
        assertTrue(vm.isConnected() && heardInGerman.containsKey("Ivo") && mic.isShown());
        mutesAndOpens(mic, heardInGerman);

        vmScreen.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        await(InterpreterFromStartTest::noAppConnections);
        pass(1500);
        assertEquals(List.of(), dialogs(vmScreen));
    }

    /** The messages of the error dialogs that the screen shows. */
    private static List<String> dialogs(Fragment screen) {
        return screen.getChildFragmentManager().getFragments().stream().filter(dialog -> dialog instanceof CommonMessageDialog)
                .map(dialog -> ((CommonMessageDialog) dialog).getMessageText()).collect(java.util.stream.Collectors.toList());
    }

    /** No connection of the app stays in a room of the event. */
    private static boolean noAppConnections() {
        return List.of("vs-annual-floor", "vs-annual-en", "vs-annual-de").stream().allMatch(id -> Listeners.appConnectionsIn(id) == 0);
    }

    /** Whether the screen shows the error dialog with this message. */
    private static boolean shows(Fragment screen, String message) {
        return dialogs(screen).contains(message);
    }

    /** The event gives transcripts and the captions flag: once connected, the subtitles button shows the floor's caption lines, then those of the language listened to, and again hides them. */
    @Test
    public void subtitlesButtonShowsAndHidesTheCaptionLines() {
        Map<String, Stream> heard = connectedScreen();
        View view = vmScreen.requireView();
        TextView subtitles = view.findViewById(R.id.tvSubtitles);
        await(() -> view.findViewById(R.id.btnSubtitles).isShown());
        view.findViewById(R.id.btnSubtitles).performClick();
        await(() -> subtitles.isShown() && subtitles.getText().toString().startsWith("Welcome"));
        // The captions follow the language listened to.
        vm.selectIncomingLanguage(new Language("de", "German"));
        await(() -> subtitles.getText().toString().startsWith("Guten Morgen"));
        await(() -> Listeners.appConnectionsIn("vs-annual-de") == 1);
        view.findViewById(R.id.btnSubtitles).performClick();
        await(() -> !subtitles.isShown());
        leave(heard);
    }

    /** The settings panel's loudspeaker switch, set before connecting, routes the audio to the loudspeaker once connected; off again, back. */
    @Test
    public void settingsLoudspeakerSwitchRoutesTheAudio() {
        vmScreen = openScreen();
        View view = vmScreen.requireView();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        view.findViewById(R.id.btnSettings).performClick();
        await(() -> view.findViewById(R.id.widgetSettings).isShown());
        view.findViewById(R.id.swLoudspeaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        view.findViewById(R.id.btnSettingsBack).performClick();
        Map<String, Stream> heard = connectedScreen(vmScreen);
        await(audio::isSpeakerphoneOn);
        view.findViewById(R.id.btnSettings).performClick();
        view.findViewById(R.id.swLoudspeaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        leave(heard);
    }

    /**
     * The interpreter's screen from the app's start, connected by its button (the microphone granted): the
     * English session's streams by name, where the interpreter is heard.
     */
    private Map<String, Stream> connectedScreen() {
        return connectedScreen(null);
    }

    private Map<String, Stream> connectedScreen(Fragment open) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Map<String, Stream> heard = new ConcurrentHashMap<>();
        listener = new Session.Builder(app, "api-key", "vs-annual-en").build();
        listener.setSessionListener(Listeners.streamsInto(heard));
        listener.connect("listener-token");
        vmScreen = open != null ? open : openScreen();
        vmScreen.requireView().findViewById(R.id.btnConnect).performClick();
        await(() -> heard.containsKey("Ivo") && connectButtonShows(vmScreen, R.string.cd_btn_disconnect, true));
        return heard;
    }

    /** Connect again leaves (the button says Connect again): no session of the test stays in the stand-in room. */
    private void leave(Map<String, Stream> heard) {
        vmScreen.requireView().findViewById(R.id.btnConnect).performClick();
        await(() -> !heard.containsKey("Ivo") && connectButtonShows(vmScreen, R.string.cd_btn_connect, false));
    }

    /** The interpreter's screen from the app's start (token, headset warning, name), its view model bound to the service. */
    private Fragment openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInterpreter service = Robolectric.buildService(ServiceInterpreter.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceInterpreter.Companion.newIntent(app),
                new ComponentName(app, ServiceInterpreter.class), service.getBinder());
        AppMainActivity activity = AppScreens.enter(app, "INT-RD-5194", "Ivo", R.id.fragmentInterpreter);
        Fragment screen = screen(activity);
        vm = ((FragmentInterpreter) screen).getViewModel();
        await(() -> isBound(vm, service));
        return screen;
    }

    /**
     * From the app's start: the floor's speaker comes into the interpreter's pager; showing the
     * video puts the speaker's video on its page and hiding takes it off; fullscreen hides the
     * controls 5 s after it opens, a tap on the video shows them again, and back leaves fullscreen.
     */
    @Test
    public void floorVideoShowsAndHidesAndFullscreenHidesTheControls() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInterpreter service = Robolectric.buildService(ServiceInterpreter.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceInterpreter.Companion.newIntent(app),
                new ComponentName(app, ServiceInterpreter.class), service.getBinder());
        AppMainActivity activity = AppScreens.enter(app, "INT-RD-5194", "Ines", R.id.fragmentInterpreter);
        FragmentInterpreter screen = (FragmentInterpreter) screen(activity);
        vm = screen.getViewModel();
        await(() -> isBound(vm, service));
        vm.connectButtonClicked();
        speakers.publish(app, vm.getIncomingSession().getStreamSessionId(), "Floor", true);

        View root = screen.requireView();
        ViewPager2 videoList = root.findViewById(R.id.videoList);
        View show = root.findViewById(R.id.btnEnableIncomingVideo);
        View hide = root.findViewById(R.id.btnDisableIncomingVideo);
        await(() -> videoList.getAdapter().getItemCount() == 1 && show.getVisibility() == View.VISIBLE);
        assertTrue(!hasVideo(videoList));
        show.performClick();
        await(() -> hasVideo(videoList) && hide.getVisibility() == View.VISIBLE && show.getVisibility() == View.GONE);
        hide.performClick();
        await(() -> !hasVideo(videoList) && show.getVisibility() == View.VISIBLE);

        View panel = root.findViewById(R.id.bgBottomPanel);
        View mic = root.findViewById(R.id.btnToggleMic);
        View connect = root.findViewById(R.id.btnConnect);
        root.findViewById(R.id.btnFullscreen).performClick();
        advance(4900);
        assertTrue(vm.isFullscreen() && !screen.isControlsHidden() && panel.getVisibility() == View.VISIBLE);
        await(() -> screen.isControlsHidden() && panel.getVisibility() == View.GONE && mic.getVisibility() == View.GONE);
        advance(1000);
        assertTrue(panel.getVisibility() == View.GONE && mic.getVisibility() == View.GONE && connect.getVisibility() == View.GONE);
        root.findViewById(R.id.waveVisualization).performClick();
        await(() -> !screen.isControlsHidden() && panel.isShown() && mic.isShown() && connect.isShown());

        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> !vm.isFullscreen() && panel.getVisibility() == View.VISIBLE);
        advance(6000);
        assertTrue(!screen.isControlsHidden() && panel.getVisibility() == View.VISIBLE);
        // The floor's speaker leaves: its page goes; back again leaves the session.
        speakers.disconnectAll();
        await(() -> videoList.getAdapter().getItemCount() == 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> !vm.isConnected());
    }

    /**
     * Floor cameras whose streams reach the view model before the main thread runs each come into the pager: three
     * already publishing at connect, then two that arrive together while connected.
     */
    @Test
    public void floorCamerasSubscribedTogetherEachComeIntoThePager() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        vmScreen = openScreen();
        String floor = vm.getIncomingSession().getStreamSessionId();
        speakers.publishTogether(app, floor, true, "Camera one", "Camera two", "Camera three");
        vmScreen.requireView().findViewById(R.id.btnConnect).performClick();
        ViewPager2 videoList = vmScreen.requireView().findViewById(R.id.videoList);
        slowly(() -> videoList.getAdapter().getItemCount() == 3);
        speakers.publishTogether(app, floor, true, "Camera four", "Camera five");
        slowly(() -> videoList.getAdapter().getItemCount() == 5);
    }

    /**
     * Waits as MainLooperWait.await does, but the main thread runs every 300 ms only: streams received together are
     * subscribed together, and their events reach the view model before it runs again.
     */
    private static void slowly(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(300);
            advance(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the pager's page shows a video (its container holds the subscriber's view). */
    private static boolean hasVideo(ViewPager2 videoList) {
        View container = videoList.findViewById(R.id.videoContainer);
        return container != null && container.getVisibility() == View.VISIBLE && ((ViewGroup) container).getChildCount() == 1;
    }

    /** The mic button's clicks mute the interpreter where it is [heard] and open it again, the button's look following. */
    private static void mutesAndOpens(View mic, Map<String, Stream> heard) {
        mic.performClick();
        await(() -> !heard.get("Ivo").hasAudio() && !micOpen(mic));
        mic.performClick();
        await(() -> heard.get("Ivo").hasAudio() && micOpen(mic));
    }

    /** Whether the mic button looks open (its micEnabled state). */
    private static boolean micOpen(View mic) {
        return IntStream.of(mic.getDrawableState()).anyMatch(state -> state == R.attr.state_micEnabled);
    }

    /** Whether the view model has bound the service (until then the getter throws). */
    private static boolean isBound(VmInterpreter vm, ServiceInterpreter service) {
        try {
            return VmInterpreter.Companion.getServiceInterpreter(vm) == service;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
