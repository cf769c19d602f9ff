package com.lorvotix.interprefy.main.roles.audience.service;

import static app.core.MainLooperWait.await;
import static app.core.MainLooperWait.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import app.core.StandInSpeakers;
import app.core.AudienceSettings;
import app.core.AuthPrefsStore;
import app.core.ModelEvent;
import app.core.NotificationHelper;
import app.core.PrefsHelper;
import app.core.PrefsProvider;
import app.core.SessionLanguage;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.Listeners;
import com.opentok.android.Publisher;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The video audience's service over the video SDK stand-in. The floor speaker publishes its
 * camera and microphone, the English interpreter its microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAudienceVideoTest {

    private static int run;
    /**
     * The supplier handed to microphonesHear reads this value, possibly off the test thread.
     * volatile makes the test's writes of 0 and 8000 visible to those reads.
     */
    private static volatile short amplitude;
    private final String floorId = "vs-vid-floor-" + run;
    private final String englishId = "vs-vid-en-" + run;
    private final String germanId = "vs-vid-de-" + run++;
    private final StandInSpeakers speakers = new StandInSpeakers();
    private Context context;
    private ServiceAudienceVideo service;
    private Publisher floor;
    private Publisher english;
    private Publisher german;

    @Before
    public void startService() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInSpeakers.microphonesHear(() -> amplitude);
        ModelRoom room = new ModelRoom(new ModelEvent("evt-annual-2026", "Annual Partner Conference", null), Arrays.asList(
                new StreamSession(101, floorId, "floor-token", new SessionLanguage("Floor", "floor"), true, Collections.emptyList()),
                new StreamSession(102, englishId, "en-token", new SessionLanguage("English", "en"), false, Collections.emptyList()),
                new StreamSession(103, germanId, "de-token", new SessionLanguage("German", "de"), false, Collections.emptyList())),
                UserRole.PARTICIPANT_HAS_VIDEO);
        // The service is created but never bound or loaded, so nothing injects its fields; they
        // are assigned below, after the room is attached.
        service = Robolectric.buildService(ServiceAudienceVideo.class).create().get();
        service.attachRoom(room);
        AuthPrefsStore auth = new AuthPrefsStore(new PrefsProvider(context));
        // Sets an auth token on the store that the service uses as its local storage.
        auth.setAuthToken("login");
        service.localStorage = auth;
        service.notificator = new NotificationHelper();
        service.settings = new AudienceSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        floor = publish(floorId, "Floor speaker");
        english = publish(englishId, "English interpreter");
        german = publish(germanId, "German interpreter");
    }

    @After
    public void leaveTheRooms() {
        service.disconnect();
        speakers.leaveOnceUnheard();
        // Clears Robolectric's static AudioRecord source, so a later test does not read this
        // test's microphone.
        ShadowAudioRecord.clearSource();
        idle();
    }

    @Test
    public void watchesAndHearsTheFloorThenHearsEnglishAndLeaves() {
        service.connect(floorId);
        service.setVideoEnabled(true);
        // Turning video on makes the floor both heard and watched, while English stays
        // unsubscribed.
        await(() -> Listeners.hear(floor) && Listeners.watch(floor));
        assertEquals(0, Listeners.subscribersOf(english));
        await(service::isStarted);

        service.switchSession(englishId);
        await(() -> Listeners.hear(english));
        // After the switch, the floor's audio is dropped but its video keeps being watched.
        await(() -> !Listeners.hear(floor));
        assertTrue(Listeners.watch(floor));

        // releaseVideo alone ends the floor watch.
        service.releaseVideo();
        await(() -> !Listeners.watch(floor));

        service.disconnect();
        service.stop();
        await(() -> Listeners.subscribersOf(english) == 0 && Listeners.subscribersOf(floor) == 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Auto-volume with video: it brings the floor back while the German interpreter is silent and mutes it while they speak. */
    @Test
    public void autoVolumeHearsTheFloorWhileTheInterpreterIsSilent() {
        // Sets a silent microphone before connecting, so auto-volume will see the interpreter as
        // not speaking.
        amplitude = 0;
        service.connect(floorId);
        await(() -> Listeners.hear(floor));
        service.switchSession(germanId);
        await(() -> Listeners.hear(german) && !Listeners.hear(floor));

        // Auto-volume is switched on through preferences while the service is already connected to
        // German, and the wait passes a second argument to await.
        PrefsHelper.getPrefs(context).edit().putBoolean("use_autovolume", true).apply();
        await(() -> Listeners.hear(floor), 9);

        // A loud microphone makes auto-volume mute the floor again, while German stays audible.
        amplitude = 8000;
        await(() -> !Listeners.hear(floor));
        assertTrue(Listeners.hear(german));
    }

    /** With video, the network's return after a loss connects the floor and the listened session anew. */
    @Test
    public void reconnectsWhenTheNetworkComesBack() {
        service.connect(floorId);
        service.setVideoEnabled(true);
        await(() -> Listeners.watch(floor));
        service.switchSession(englishId);
        await(() -> Listeners.hear(english));

        wifi(context, false, Duration.ofSeconds(21));
        wifi(context, true, Duration.ofSeconds(21));

        await(() -> Listeners.subscribersOf(english) == 0);
        // The reconnect is seen when English is heard again with exactly one floor subscriber.
        await(() -> Listeners.hear(english) && Listeners.subscribersOf(floor) == 1);
    }

    private Publisher publish(String sessionId, String name) {
        // Only names starting with "Floor" publish a camera, so among these three speakers only
        // the floor is watchable.
        return speakers.publish(context, sessionId, name, name.startsWith("Floor"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
