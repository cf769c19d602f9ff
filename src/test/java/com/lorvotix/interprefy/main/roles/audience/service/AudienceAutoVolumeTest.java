/*
 * Tests auto-volume: with the setting on, the audience hears the floor while the German
 * interpreter is silent, and hears only the interpreter while the interpreter speaks. The setup
 * builds a two-session room by hand, binds the created OpenTok audience service and loads it
 * through AudienceSource, whose suspend function is called from Java with a hand-written
 * Continuation. The test then drives the shared microphone level through a static field and checks
 * which session is heard.
 */
package com.lorvotix.interprefy.main.roles.audience.service;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import app.core.StandInSpeakers;
import app.core.AudienceService;
import app.core.AudienceSource;
import app.core.AuthPrefsStore;
import app.core.ModelEvent;
import app.core.PrefsHelper;
import app.core.PrefsProvider;
import app.core.SessionLanguage;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.Listeners;
import com.opentok.android.Publisher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Auto-volume: the audience listens to the German interpretation; the speakers' microphone
 * (one for the test's publishers) is loud or silent.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceAutoVolumeTest {

    /**
     * Read by the microphone supplier set up in startService; volatile so the test's writes are
     * seen by whatever thread reads it.
     */
    private static volatile short amplitude;
    private final StandInSpeakers speakers = new StandInSpeakers();
    private Application app;
    private ServiceAudienceOpenTok service;
    private Publisher floor;
    private Publisher german;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInSpeakers.microphonesHear(() -> amplitude);
        // Session 201 is the floor and 202 the German interpretation; the audience role is audio
        // only.
        ModelRoom room = new ModelRoom(new ModelEvent("evt-autovol", "Autovolume Day", null), Arrays.asList(
                new StreamSession(201, "av-floor", "floor-token", new SessionLanguage("Floor", "floor"), true, Collections.emptyList()),
                new StreamSession(202, "av-de", "de-token", new SessionLanguage("German", "de"), false, Collections.emptyList())),
                UserRole.PARTICIPANT_AUDIO_ONLY);
        ServiceAudienceOpenTok bound = Robolectric.buildService(ServiceAudienceOpenTok.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceOpenTok.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceOpenTok.class), bound.getBinder());
        List<AudienceService> loaded = new ArrayList<>();
        // loadService is a suspend function, so it is called with a Continuation whose resumeWith
        // receives the loaded service.
        new AudienceSource(room, new AuthPrefsStore(new PrefsProvider(app))).loadService(app, new Continuation<AudienceService>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { loaded.add((AudienceService) result); }
        });
        // Setup cannot go on until resumeWith has run and the service is in the list.
        await(() -> !loaded.isEmpty());
        service = (ServiceAudienceOpenTok) loaded.get(0);
        // The service gets the room directly, since no screen passes it on.
        service.attachRoom(room);
        floor = publish("av-floor", "Floor speaker");
        german = publish("av-de", "German interpreter");
    }

    @After
    public void leave() {
        // Disconnect first so the speakers' sessions are no longer being heard when
        // leaveOnceUnheard runs.
        service.disconnect();
        speakers.leaveOnceUnheard();
        // Clears the audio source so a later test does not read this one's microphone.
        ShadowAudioRecord.clearSource();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theInterpreterIsHeardWhileSpeakingAndTheFloorAfterASilence() {
        amplitude = 0;
        // Connecting the German session makes it the heard language; the floor is subscribed but
        // muted.
        service.connect("av-de");
        await(() -> Listeners.hear(german) && Listeners.subscribersOf(floor) == 1);
        assertFalse(Listeners.hear(floor));

        // The settings' auto-volume switch: while the interpreter is silent the floor comes back.
        PrefsHelper.getPrefs(app).edit().putBoolean("use_autovolume", true).apply();
        // With the interpreter silent and the switch just turned on, the floor must become heard
        // within the given limit.
        await(() -> Listeners.hear(floor), 9);

        // A loud level stands for the interpreter speaking; the floor must drop out and German
        // stay heard.
        amplitude = 8000;
        await(() -> !Listeners.hear(floor), 4);
        assertTrue(Listeners.hear(german));

        amplitude = 0;
        // After silence returns, the floor is still unheard two seconds later: the return waits
        // out a silence, not an instant drop in level.
        pass(2);
        assertFalse(Listeners.hear(floor));
        await(() -> Listeners.hear(floor), 6);
    }

    private Publisher publish(String sessionId, String name) {
        return speakers.publish(app, sessionId, name, false);
    }

    /** Lets [seconds] of main-looper and real time pass. */
    private static void pass(int seconds) {
        // Loops on a real-time deadline; each round advances the main looper's clock by 50 ms and
        // sleeps 20 ms.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
