package com.lorvotix.interprefy.main.roles.audience;

import static app.core.AppScreens.pick;
import static app.core.AppScreens.screen;
import static app.core.AppScreens.nav;
import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.core.StandInSpeakers;
import app.core.ErrorDialogs;
import app.core.CommonMessageDialog;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.app.AppMainActivity;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV;
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceOpenTok;
import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo;
import com.lorvotix.interprefy.main.roles.audience.service.lanvarel.ServiceAudienceLanvaRel;
import com.opentok.android.Listeners;
import com.opentok.android.Publisher;

import net.lanvarel.nanoStream.streamer.NanostreamPlayerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.EventBackendRule;

/**
 * From the app's start: the audience tokens of the backend stand-in open their screens; the
 * listening audience hears the chosen language's interpreter in the stand-in room, switches, then leaves (the usage
 * of each session listened to starts at the backend, and ends when the audience leaves it).
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceFromStartTest {

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    private VmAudience vm;
    private ServiceAudienceVideo videoService;
    private final StandInSpeakers speakers = new StandInSpeakers();

    @Before
    public void pauseFrames() {
        // The screens' waves animate every frame: vsyncs come only as the tests' waits advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        if (vm != null) vm.service.disconnect();
        if (videoService != null) videoService.disconnect();
        speakers.leaveOnceUnheard();
    }

    @Test
    public void audioOnlyTokenHearsTheChosenLanguageSwitchesItAndLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no service by itself: the app's service is created and bound.
        ServiceAudienceOpenTok service = Robolectric.buildService(ServiceAudienceOpenTok.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceOpenTok.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceOpenTok.class), service.getBinder());
        Publisher english = publish(app, "vs-annual-en", "English interpreter");
        Publisher german = publish(app, "vs-annual-de", "German interpreter");

        AppMainActivity activity = enter("AUD-RD-4821", R.id.fragmentAudienceAudio);
        Fragment screen = screen(activity);
        assertTrue(screen instanceof FragmentAudienceAudio);
        vm = new ViewModelProvider(screen).get(VmAudience.class);
        await(() -> vm.service == service);
        assertEquals("en", vm.getSelectedIncomingLangInfo().getCode());

        // The bound service connects the chosen language's session.
        await(() -> Listeners.hear(english) && Listeners.subscribersOf(english) == 1);
        await(() -> pinged(102));
        TextView button = screen.requireView().findViewById(R.id.btnIncomingLanguage);
        assertEquals("English", button.getText().toString());
        pick(screen, "German");
        await(() -> Listeners.hear(german) && Listeners.subscribersOf(english) == 0);
        await(() -> backend.logged("usage .* closed after \\d+ pings in session 102") && pinged(103));
        assertEquals("German", button.getText().toString());
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.widgetLanguageList).getVisibility());

        // Back leaves the rooms and the foreground, and the token screen shows again.
        await(service::isStarted);
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.fragmentEnterToken && Listeners.subscribersOf(german) == 0);
        assertFalse(service.isStarted());
        assertTrue(shadowOf(service).isForegroundStopped());
        await(() -> backend.logged("usage .* closed after \\d+ pings in session 103"));
    }

    @Test
    public void videoTokenWatchesTheFloorWhileTheVideoIsOnAndHearsThePickedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentAudienceAudioVideoSession screen = openVideoScreen(app);

        // The floor's camera fills the pager; its video comes while the video is on, and the chosen language is heard.
        assertEquals(View.GONE, screen.binding.btnFullscreen.getVisibility());
        Publisher english = publish(app, "vs-annual-en", "English interpreter");
        Publisher german = publish(app, "vs-annual-de", "German interpreter");
        Publisher camera = publish(app, "vs-annual-floor", "Floor camera", true);
        await(() -> screen.pager.adapter.getItemCount() == 1 && screen.binding.btnFullscreen.getVisibility() == View.VISIBLE);
        await(() -> Listeners.hear(english) && Listeners.subscribersOf(camera) == 1);
        assertFalse(Listeners.watch(camera) || Listeners.hear(camera));
        screen.binding.btnEnableIncomingVideo.performClick();
        await(() -> Listeners.watch(camera));
        assertEquals(View.GONE, screen.binding.btnEnableIncomingVideo.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.btnDisableIncomingVideo.getVisibility());
        screen.binding.btnDisableIncomingVideo.performClick();
        await(() -> !Listeners.watch(camera));
        assertEquals(View.VISIBLE, screen.binding.btnEnableIncomingVideo.getVisibility());
        pick(screen, "German");
        await(() -> Listeners.hear(german) && Listeners.subscribersOf(english) == 0);

        // Fullscreen, a tap on the video hides the controls and shows them again.
        screen.binding.btnFullscreen.performClick();
        screen.onVideoItemClicked();
        assertEquals(View.GONE, screen.binding.btnFullscreen.getVisibility());
        assertEquals(View.GONE, screen.binding.bgBottomPanel.getVisibility());
        screen.onVideoItemClicked();
        assertEquals(View.VISIBLE, screen.binding.btnFullscreen.getVisibility());
    }

    /** The event gives transcripts and the captions flag: with the floor's video, the subtitles button shows the lines of the language heard, and hides them again. */
    @Test
    public void videoTokenSubtitlesButtonShowsAndHidesTheLinesOfTheLanguageHeard() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentAudienceAudioVideoSession screen = openVideoScreen(app);
        TextView subtitles = screen.binding.tvSubtitles;
        assertEquals(View.GONE, screen.binding.btnSubtitles.getVisibility());
        publish(app, "vs-annual-floor", "Floor camera", true);
        await(() -> screen.binding.btnSubtitles.isShown());
        screen.binding.btnSubtitles.performClick();
        await(() -> subtitles.isShown() && subtitles.getText().toString().startsWith("Good morning"));
        screen.binding.btnSubtitles.performClick();
        await(() -> !subtitles.isShown());
        // After a language change, the next start shows the lines of the new language.
        pick(screen, "German");
        screen.binding.btnSubtitles.performClick();
        await(() -> subtitles.isShown() && subtitles.getText().toString().startsWith("Guten Morgen"));
    }

    @Test
    public void largeEventTokenReachesTheRefusedLicenceAndShowsThePlayersError() {
        Application app = RuntimeEnvironment.getApplication();
        // The native stand-in loads in one sandbox: this test shares it with the service's tests.
        ServiceAudienceLanvaRel service = Robolectric.buildService(ServiceAudienceLanvaRel.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceLanvaRel.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceLanvaRel.class), service.getBinder());

        AppMainActivity activity = enter("AUD-LD-TH01", R.id.fragmentAudienceAudio);
        Fragment screen = screen(activity);
        vm = new ViewModelProvider(screen).get(VmAudience.class);
        await(() -> vm.service == service);
        // The player refuses the placeholder licence and finds no stream: the screen shows the service's error.
        await(() -> screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG) != null);
        CommonMessageDialog error = (CommonMessageDialog) screen.getChildFragmentManager().findFragmentByTag(ErrorDialogs.TAG);
        assertEquals("player error", error.getMessageText());
        // The player had the chosen language's (English) stream, not the floor's.
        assertEquals("townhall-en", ((NanostreamPlayerImpl) service.getPlayer().player).getSettings().getStreamname());
    }

    /** The video token's screen, its view model bound to the app's service ([videoService]). */
    private FragmentAudienceAudioVideoSession openVideoScreen(Application app) {
        videoService = Robolectric.buildService(ServiceAudienceVideo.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceVideo.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceVideo.class), videoService.onBind(ServiceAudienceVideo.Companion.createIntent(app)));
        AppMainActivity activity = enter("VID-RR-4822", R.id.fragmentAudienceAudioVideo);
        FragmentAudienceAudioVideoSession screen = (FragmentAudienceAudioVideoSession) screen(activity);
        assertEquals(screen.requireView(), screen.binding.getRoot());
        VmAudienceAV av = new ViewModelProvider(screen).get(VmAudienceAV.class);
        await(() -> av.service == videoService);
        assertEquals("en", av.getSelectedIncomingLangInfo().getCode());
        return screen;
    }

    private static AppMainActivity enter(String token, int destination) {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), AppMainActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_enter_token)).setText(token);
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
        DialogFragment headset = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("connectHeadset");
        if (headset != null) headset.requireView().findViewById(R.id.btnOk).performClick();
        await(() -> nav(activity).getCurrentDestination().getId() == destination);
        return activity;
    }

    private Publisher publish(Application app, String sessionId, String name) {
        return publish(app, sessionId, name, false);
    }

    private Publisher publish(Application app, String sessionId, String name, boolean video) {
        return speakers.publish(app, sessionId, name, video);
    }

    /** The app holds the usage token of the session and has pinged it: a stop before that has no token to close. */
    private boolean pinged(int session) {
        return backend.usages(session).stream().anyMatch(backend::pinged);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
