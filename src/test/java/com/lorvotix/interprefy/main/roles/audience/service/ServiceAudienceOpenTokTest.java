package com.lorvotix.interprefy.main.roles.audience.service;

import static app.core.MainLooperWait.await;
import static app.core.MainLooperWait.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import app.core.StandInSpeakers;
import app.core.AudienceService;
import app.core.AudienceSource;
import app.core.AuthPrefsStore;
import app.core.ModelEvent;
import app.core.PrefsProvider;
import app.core.SessionLanguage;
import app.core.StreamErrorEvent;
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
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio-only audience's service over the video SDK stand-in. The floor speaker and
 * the English and German interpreters publish into their sessions of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAudienceOpenTokTest {

    /**
     * Field initialisers run in textual order, so an instance's four ids share one value of run,
     * and only the last one increments it. For example, the first instance uses "-0" ids and the
     * second uses "-1" ids.
     */
    private static int run;
    private final String floorId = "vs-aud-floor-" + run;
    private final String englishId = "vs-aud-en-" + run;
    private final String germanId = "vs-aud-de-" + run;
    private final String frenchId = "vs-aud-fr-" + run++;
    /**
     * This instance publishes the speakers; teardown makes them leave after the service has
     * disconnected.
     */
    private final StandInSpeakers speakers = new StandInSpeakers();
    private Context context;
    private ServiceAudienceOpenTok service;
    private Publisher floor;
    private Publisher english;
    private Publisher german;

    @Before
    public void startService() {
        context = RuntimeEnvironment.getApplication();
        // Only the floor session passes true as its fifth argument. The room's role is the
        // audio-only participant.
        ModelRoom room = new ModelRoom(new ModelEvent("evt-annual-2026", "Annual Partner Conference", null), Arrays.asList(
                new StreamSession(101, floorId, "floor-token", new SessionLanguage("Floor", "floor"), true, Collections.emptyList()),
                new StreamSession(102, englishId, "en-token", new SessionLanguage("English", "en"), false, Collections.emptyList()),
                new StreamSession(103, germanId, "de-token", new SessionLanguage("German", "de"), false, Collections.emptyList()),
                // The French session has no token: it cannot connect.
                new StreamSession(104, frenchId, "", new SessionLanguage("French", "fr"), false, Collections.emptyList())),
                UserRole.PARTICIPANT_AUDIO_ONLY);
        // Robolectric starts no service when one is bound, so the service is created here first,
        // through onCreate.
        ServiceAudienceOpenTok bound = Robolectric.buildService(ServiceAudienceOpenTok.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // After this registration, binding the intent from createIntent hands out this instance's
        // binder. The loader therefore resolves to the object built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ServiceAudienceOpenTok.Companion.createIntent(app),
                new ComponentName(app, ServiceAudienceOpenTok.class), bound.getBinder());
        List<AudienceService> loaded = new ArrayList<>();
        // loadService is a suspend function called from Java: the hand-written Continuation
        // receives its result in resumeWith and stores it in the list.
        new AudienceSource(room, new AuthPrefsStore(new PrefsProvider(context))).loadService(app, new Continuation<AudienceService>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { loaded.add((AudienceService) result); }
        });
        // Waits until the continuation has resumed.
        await(() -> !loaded.isEmpty());
        // The room's sessions have no stream transport: the audience hears them through the video SDK.
        service = (ServiceAudienceOpenTok) loaded.get(0);
        // The room must be attached before any connect call, because connect takes only a session
        // id.
        service.attachRoom(room);
        // The speakers publish after the service exists. The helper passes false, so none of them
        // publishes a camera.
        floor = publish(floorId, "Floor speaker");
        english = publish(englishId, "English interpreter");
        german = publish(germanId, "German interpreter");
    }

    @After
    public void leaveTheRooms() {
        // The service disconnects before the speakers leave, and idling the main looper then runs
        // the tasks this queued, so none of them leaks into the next test.
        service.disconnect();
        speakers.leaveOnceUnheard();
        idle();
    }

    @Test
    public void hearsTheChosenLanguageSwitchesItSilencesItAndLeaves() {
        // With English chosen, the floor gets one subscriber that is not heard, and German gets
        // none.
        service.connect(englishId);
        await(() -> Listeners.hear(english));
        await(() -> Listeners.subscribersOf(floor) == 1);
        assertFalse(Listeners.hear(floor));
        assertEquals(0, Listeners.subscribersOf(german));
        await(() -> service.isStarted());
        // Started in the foreground, the service posts its notification on the
        // "connection_channel" channel.
        assertEquals("connection_channel", shadowOf(service).getLastForegroundNotification().getChannelId());

        // Switching moves the audible stream to German and drops the English subscriber, while the
        // floor stays subscribed and silent.
        service.switchSession(germanId);
        await(() -> Listeners.hear(german));
        await(() -> Listeners.subscribersOf(english) == 0);
        assertFalse(Listeners.hear(floor));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // setAudioEnabled is observed as the mute state of the voice-call stream in the shadow
        // AudioManager.
        service.setAudioEnabled(false);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_VOICE_CALL));
        service.setAudioEnabled(true);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_VOICE_CALL));

        service.disconnect();
        // After disconnect and stop, every subscriber is gone and the service has stopped itself
        // and left the foreground.
        service.stop();
        await(() -> Listeners.subscribersOf(german) == 0 && Listeners.subscribersOf(floor) == 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** The audience's manager watches the Wi-Fi; its return after a loss connects the sessions anew. */
    @Test
    public void reconnectsWhenTheNetworkComesBack() {
        service.connect(englishId);
        await(() -> Listeners.hear(english) && Listeners.subscribersOf(floor) == 1);

        // Turns Wi-Fi off and then back on, passing a duration of 21 seconds to each step.
        wifi(context, false, Duration.ofSeconds(21));
        wifi(context, true, Duration.ofSeconds(21));

        // The loss is seen when the English subscriber drops to zero, and the reconnect when it is
        // heard again with the floor subscribed once.
        await(() -> Listeners.subscribersOf(english) == 0);
        await(() -> Listeners.hear(english) && Listeners.subscribersOf(floor) == 1);
    }

    /** Switching to a language session that cannot connect is the service's stream error, and nothing goes uncaught. */
    @Test
    public void switchingToALanguageThatCannotConnectIsAStreamError() {
        // With the Unconfined dispatcher the collector runs on whichever thread emits, so the list
        // must tolerate being read by the test thread at the same time.
        List<Object> events = new CopyOnWriteArrayList<>();
        // Launches the collector from Java by passing the suspend block as a lambda that takes a
        // scope and a continuation.
        Job watching = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> service.events().collect((event, c) -> {
                    events.add(event);
                    return Unit.INSTANCE;
                }, continuation));
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Records every uncaught throwable so the test can assert that the failed switch threw
        // none; the previous handler comes back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            service.connect(englishId);
            await(() -> Listeners.hear(english));

            // The French session has an empty token, so switching to it ends in StreamErrorEvent
            // rather than a connection.
            service.switchSession(frenchId);
            await(() -> events.contains(StreamErrorEvent.INSTANCE));
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            // Cancelling stops the global collector, so it does not outlive this test.
            watching.cancel(null);
        }
    }

    private Publisher publish(String sessionId, String name) {
        // The final false keeps every speaker in this file audio-only.
        return speakers.publish(context, sessionId, name, false);
    }

    private static void idle() {
        // Runs every task now due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
