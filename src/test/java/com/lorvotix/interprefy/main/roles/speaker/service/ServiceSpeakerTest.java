package com.lorvotix.interprefy.main.roles.speaker.service;

import static app.core.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import app.core.AudienceSettings;
import app.core.AudienceStreamChanged;
import app.core.AuthPrefsStore;
import app.core.HandStateChanged;
import app.core.ModelEvent;
import app.core.ModeratorForceLogout;
import app.core.NotificationHelper;
import app.core.PrefsProvider;
import app.core.RoomEvent;
import app.core.SessionLanguage;
import app.core.StandInSpeakers;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.Connection;
import com.opentok.android.Publisher;
import com.opentok.android.Listeners;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The speaker's service with a loaded room, over the video SDK stand-in. A moderator sits
 * in the speaker's session: it sees the speaker's stream and hand, and sends its signals.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSpeakerTest {

    /** Each test has a room of its own: the stand-in's rooms live as long as the test process. */
    private static int run;
    private final String sessionId = "spk-keynote-" + run++;
    private final Map<String, Stream> seen = new ConcurrentHashMap<>();
    private final List<String> signals = new CopyOnWriteArrayList<>();
    private final List<RoomEvent> commands = new CopyOnWriteArrayList<>();
    private Connection speakerConnection;
    private ServiceSpeaker service;
    private Session moderator;
    private Job following;

    @Before
    public void startService() {
        Context context = RuntimeEnvironment.getApplication();
        // The speaker's microphone hears a steady voice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInSpeakers.microphonesHear(() -> 8000);
        ModelRoom room = new ModelRoom(new ModelEvent("evt-keynote-2026", "Keynote", null), Collections.singletonList(
                new StreamSession(301, sessionId, "spk-token", new SessionLanguage("English", "en"), true, Collections.emptyList())), UserRole.SPEAKER);
        service = Robolectric.buildService(ServiceSpeaker.class).create().get();
        service.setRoom(room);
        AuthPrefsStore auth = new AuthPrefsStore(new PrefsProvider(context));
        auth.setName("Dr. Okafor");
        service.localStorage = auth;
        service.notificator = new NotificationHelper();
        service.settings = new AudienceSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        following = BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> service.getCommands().collect((event, c) -> {
                    commands.add(event);
                    return kotlin.Unit.INSTANCE;
                }, continuation));

        moderator = new Session.Builder(context, "api-key", sessionId).build();
        moderator.setSessionListener(Listeners.streamsInto(seen));
        moderator.setConnectionListener(new Session.ConnectionListener() {
            public void onConnectionCreated(@NotNull Session session, @NotNull Connection connection) { speakerConnection = connection; }
            public void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection) { }
        });
        moderator.setSignalListener((session, type, data, connection) -> signals.add(type + " " + data + " from " + connection.getConnectionId()));
        moderator.connect("moderator-token");
        idle();

        service.connect(true, sessionId, "spk-token");
        await(() -> seen.containsKey("Dr. Okafor") && seen.get("Dr. Okafor").hasAudio());
    }

    @After
    public void leave() {
        following.cancel(null);
        service.disconnect();
        moderator.disconnect();
        ShadowAudioRecord.clearSource();
        idle();
    }

    /** The speaker publishes into the room and the microphone mutes and unmutes. */
    @Test
    public void publishesIntoTheRoomAndMutesTheMicrophone() {
        assertTrue(service.isConnected());

        service.setAudioMuted(true);
        await(() -> !seen.get("Dr. Okafor").hasAudio());

        service.setAudioMuted(false);
        await(() -> seen.get("Dr. Okafor").hasAudio());
    }

    /** While the microphone is published its level reaches the service (the publisher's tasks); muted, it is 0. */
    @Test
    public void reportsTheMicrophonesLevelWhilePublishing() {
        await(() -> service.getVolume().getValue() > 0.1f);

        service.setAudioMuted(true);
        await(() -> service.getVolume().getValue() == 0f);
    }

    /** The speaker watches the room's camera; its video going off and on reaches the service's events. */
    @Test
    public void followsTheVideoOfTheRoomsCamera() {
        List<Object> events = new CopyOnWriteArrayList<>();
        Job watching = BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> service.getEventFlow().collect((event, c) -> {
                    events.add(event);
                    return kotlin.Unit.INSTANCE;
                }, continuation));
        Publisher camera = new Publisher.Builder(RuntimeEnvironment.getApplication()).audioTrack(false).videoTrack(true).name("Stage camera").build();
        moderator.publish(camera);

        // The speaker follows the video once it has subscribed: until then the camera goes off again.
        await(() -> {
            camera.setPublishVideo(true);
            camera.setPublishVideo(false);
            return Boolean.FALSE.equals(videoOf(events, "Stage camera"));
        });
        camera.setPublishVideo(true);
        await(() -> Boolean.TRUE.equals(videoOf(events, "Stage camera")));
        watching.cancel(null);
    }

    /** The video of the named stream in the last stream change of [events]; null before any. */
    private static Boolean videoOf(List<Object> events, String name) {
        Boolean video = null;
        for (Object event : events) {
            if (event instanceof AudienceStreamChanged && name.equals(((AudienceStreamChanged) event).getStream().getName())) {
                video = ((AudienceStreamChanged) event).getStream().getHasVideo();
            }
        }
        return video;
    }

    /** The speaker's camera goes off and on again in the room. */
    @Test
    public void turnsTheCameraOffAndOn() {
        assertTrue(seen.get("Dr. Okafor").hasVideo());

        service.setRecording(false);
        await(() -> !seen.get("Dr. Okafor").hasVideo());

        service.setRecording(true);
        await(() -> seen.get("Dr. Okafor").hasVideo());
    }

    /** The camera turned on as the speaker connects, before its publisher exists, still lets it publish into the room. */
    @Test
    public void theCameraTurnedOnWhileConnectingStillPublishes() {
        service.disconnect();
        await(() -> !seen.containsKey("Dr. Okafor"));

        service.connect(true, sessionId, "spk-token");
        service.setCameraEnabled(true);
        await(() -> seen.containsKey("Dr. Okafor"));
    }

    /** The speaker listens to the German session and still speaks into its own. */
    @Test
    public void listensToAnotherLanguageSession() {
        List<String> inGerman = new CopyOnWriteArrayList<>();
        Session german = new Session.Builder(RuntimeEnvironment.getApplication(), "api-key", sessionId + "-de").build();
        german.setConnectionListener(new Session.ConnectionListener() {
            public void onConnectionCreated(@NotNull Session session, @NotNull Connection connection) { inGerman.add("joined"); }
            public void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection) { inGerman.add("left"); }
        });
        german.connect("german-token");
        idle();

        service.sendToSession(sessionId + "-de", "de-token");
        await(() -> inGerman.contains("joined"));
        assertTrue(seen.get("Dr. Okafor").hasAudio());
        german.disconnect();
    }

    /** A raised and a lowered hand reach the room as signals from the speaker's connection. */
    @Test
    public void raisesAndLowersTheHand() {
        String payload = "{\"connectionId\":\"" + speakerConnection.getConnectionId() + "\"}";

        service.setHandRaised(true);
        await(() -> signals.contains("raise-hand " + payload + " from " + speakerConnection.getConnectionId()));
        await(() -> service.getEventFlow().getReplayCache().contains(new HandStateChanged(true)));

        service.setHandRaised(false);
        await(() -> signals.contains("lower-hand " + payload + " from " + speakerConnection.getConnectionId()));
    }

    /** The moderator mutes and unmutes the speaker, then logs it out; the speaker obeys. */
    @Test
    public void obeysTheModeratorsMuteAndForcedLogout() {
        String id = speakerConnection.getConnectionId();

        moderator.sendSignal("update-mute-state", "{\"connectionId\":\"" + id + "\",\"canPublish\":false}", false);
        await(() -> !seen.get("Dr. Okafor").hasAudio());
        moderator.sendSignal("toggle-speaker-audio", "{\"connectionId\":\"" + id + "\",\"hasAudio\":true,\"byModerator\":true}", false);
        await(() -> seen.get("Dr. Okafor").hasAudio());

        // A signal for another connection is not the speaker's.
        moderator.sendSignal("user-force-logout", "{\"connectionId\":\"someone-else\"}", false);
        moderator.sendSignal("user-force-logout", "{\"connectionId\":\"" + id + "\"}", false);
        await(() -> !seen.containsKey("Dr. Okafor"));
        await(() -> commands.contains(new ModeratorForceLogout(id)));
        assertEquals(3, commands.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
