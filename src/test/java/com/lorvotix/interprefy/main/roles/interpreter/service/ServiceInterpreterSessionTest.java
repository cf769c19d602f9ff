/*
 * Drives a ServiceInterpreter through connect, network loss, app background and teardown against
 * two sessions of a two-language room. Setup sets the room directly on a created service and
 * injects auth, notification and settings objects. It also injects a StatTracker whose calls are
 * appended to `usage`. A speaker session publishes audio into the floor session, and a listener
 * session in the English session appends "stream"/"dropped" lines to `heardInEnglish`. Most tests
 * call connect with the floor and English SessionInfo, then wait until the listener hears
 * "Interpreter EN" before checking the notification, usage order, replayed events or reconnect
 * behaviour.
 */
package com.lorvotix.interprefy.main.roles.interpreter.service;

import static app.core.MainLooperWait.await;
import static app.core.MainLooperWait.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.core.AudienceSettings;
import app.core.AuthPrefsStore;
import app.core.PrefsProvider;
import app.core.ModelEvent;
import app.core.NotificationHelper;
import app.core.PausedEvent;
import app.core.ResumedEvent;
import app.core.SessionInfo;
import app.core.SessionLanguage;
import app.core.StatTracker;
import app.core.StreamErrorEvent;
import app.core.StreamSession;
import app.core.UserRole;

import com.lorvotix.interprefy.datastore.models.ModelRoom;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The interpreter's service with a loaded room, over the video SDK stand-in. A floor
 * speaker publishes into the floor session; a listener sits in the English session the interpreter
 * speaks into.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceInterpreterSessionTest {

    /** Each test has rooms of its own: the stand-in's rooms live as long as the test process. */
    private static int run;
    /**
     * The two ids share one suffix because only the second initializer increments the counter, for
     * example vs-annual-floor-0 and vs-annual-en-0.
     */
    private final String floorId = "vs-annual-floor-" + run;
    private final String englishId = "vs-annual-en-" + run++;
    /**
     * The StatTracker calls in order, which lets tests assert that "start" comes first and that
     * the whole list is exactly start then stop.
     */
    private final List<String> usage = new CopyOnWriteArrayList<>();
    /**
     * Kept in arrival order so tests can count repeated "stream" and "dropped" entries.
     */
    private final List<String> heardInEnglish = new CopyOnWriteArrayList<>();
    private Context context;
    private ServiceInterpreter service;
    private Session speaker;
    private Session listener;

    @Before
    public void startService() {
        context = RuntimeEnvironment.getApplication();
        SessionLanguage floor = new SessionLanguage("Floor", "floor");
        SessionLanguage english = new SessionLanguage("English", "en");
        ModelRoom room = new ModelRoom(new ModelEvent("evt-annual-2026", "Annual Partner Conference", null), Arrays.asList(
                new StreamSession(101, floorId, "floor-token", floor, true, Collections.emptyList()),
                new StreamSession(102, englishId, "en-token", english, false, Collections.emptyList())), UserRole.INTERPRETER);
        service = Robolectric.buildService(ServiceInterpreter.class).create().get();
        service.setRoom(room);
        AuthPrefsStore auth = new AuthPrefsStore(new PrefsProvider(context));
        auth.setAuthToken("login");
        auth.setUuid("device-1");
        auth.setName("Interpreter EN");
        service.localStorage = auth;
        service.notificator = new NotificationHelper();
        service.settings = new AudienceSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        // isActive always reports true. addCount receives a session id, and the connect test
        // expects 101, the floor session's id.
        service.statTracker = new StatTracker() {
            public boolean isActive() { return true; }
            public void start() { usage.add("start"); }
            public void addCount(int i) { usage.add("session " + i); }
            public void addDuration(int i) { usage.add("left " + i); }
            public void stop() { usage.add("stop"); }
        };

        speaker = new Session.Builder(context, "api-key", floorId).build();
        // A null list makes the speaker's listener ignore streams, so only the English listener
        // records anything.
        speaker.setSessionListener(listener(null));
        speaker.connect("speaker-token");
        // Drains the main looper so the queued connect work runs before the publish that follows.
        idle();
        // An audio-only publisher, so the floor session has a speaker while the interpreter
        // connects.
        speaker.publish(new Publisher.Builder(context).audioTrack(true).videoTrack(false).name("Floor speaker").build());
        listener = new Session.Builder(context, "api-key", englishId).build();
        listener.setSessionListener(listener(heardInEnglish));
        listener.connect("listener-token");
        idle();
    }

    @After
    public void leaveTheRooms() {
        // The service leaves first, then both helper sessions. Teardown waits until each helper
        // session reports disconnected, so no session carries over into the next test's rooms.
        service.disconnect();
        speaker.disconnect();
        listener.disconnect();
        await(() -> !speaker.isSessionConnected() && !listener.isSessionConnected());
    }

    @Test
    public void connectsBothSessionsInTheForegroundAndLeavesOnDisconnect() {
        // The service's stream appears in the English session under the name set on the auth
        // store, "Interpreter EN".
        service.connect(new SessionInfo(floorId, "floor-token"), new SessionInfo(englishId, "en-token"));
        await(() -> heardInEnglish.contains("stream Interpreter EN"));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("connection_channel", notification.getChannelId());
        // The notification's content intent must open the app's main activity.
        assertEquals("com.lorvotix.interprefy.app.AppMainActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(service.isStarted());
        // The count arrives asynchronously after the stream is seen, so it is awaited, and only
        // then is the first entry checked.
        await(() -> usage.contains("session 101"));
        assertEquals("start", usage.get(0));

        service.disconnect();
        // Disconnect and stop are separate calls. The assertions below need both: the stream
        // dropped, the service stopped by itself and out of the foreground, and "stop" recorded.
        service.stop();
        await(() -> heardInEnglish.contains("dropped Interpreter EN"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(usage.contains("stop"));
    }

    @Test
    public void reconnectsWhenTheNetworkComesBack() {
        service.connect(new SessionInfo(floorId, "floor-token"), new SessionInfo(englishId, "en-token"));
        await(() -> heardInEnglish.contains("stream Interpreter EN"));

        // The connection goes offline for 21 seconds and comes back. A reconnect leaves the
        // listener with stream, dropped, stream: two stream entries and exactly one drop.
        wifi(context, false, Duration.ofSeconds(21));
        wifi(context, true, Duration.ofSeconds(21));

        await(() -> heardInEnglish.stream().filter("stream Interpreter EN"::equals).count() == 2);
        assertEquals(1, heardInEnglish.stream().filter("dropped Interpreter EN"::equals).count());
    }

    @Test
    public void aDropShorterThanTwentySecondsKeepsTheSessions() throws InterruptedException {
        service.connect(new SessionInfo(floorId, "floor-token"), new SessionInfo(englishId, "en-token"));
        await(() -> heardInEnglish.contains("stream Interpreter EN"));

        // Offline for 5 s instead of the 21 s used in the reconnect test. The listener must end
        // with only its first stream entry.
        wifi(context, false, Duration.ofSeconds(5));
        wifi(context, true, Duration.ofSeconds(21));
        // A reconnect would drop the stream within its two 1 s waits.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList("stream Interpreter EN"), heardInEnglish);
    }

    @Test
    public void theSessionsPauseWhileTheAppIsInTheBackgroundAndResumeInTheForeground() {
        // The manifest's provider, as the system starts it with the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // An activity set up after the provider moves the process to the foreground. Pausing and
        // stopping it then backgrounds the app.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        service.connect(new SessionInfo(floorId, "floor-token"), new SessionInfo(englishId, "en-token"));
        await(() -> heardInEnglish.contains("stream Interpreter EN"));

        screen.pause().stop();
        // The replay cache keeps emitted events, so the check still sees PausedEvent after it was
        // emitted.
        await(() -> service.getEventFlow().getReplayCache().contains(PausedEvent.INSTANCE));
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> service.getEventFlow().getReplayCache().contains(ResumedEvent.INSTANCE));
    }

    @Test
    public void aSessionThatCannotConnectIsAStreamErrorAndNothingIsPublished() {
        // The empty English token keeps that session from connecting. The service reports
        // StreamErrorEvent, and the listener hears no stream.
        service.connect(new SessionInfo(floorId, "floor-token"), new SessionInfo(englishId, ""));
        await(() -> service.getEventFlow().getReplayCache().contains(StreamErrorEvent.INSTANCE));
        assertEquals(Collections.emptyList(), heardInEnglish);
    }

    @Test
    public void anUnnamedEventIsAnUnknownEventAndAStoppedServiceStopsOnce() {
        // A room whose event has a null name and no sessions, started without connect. The
        // notification text falls back to "Unknown event".
        service.setRoom(new ModelRoom(new ModelEvent("evt-annual-2026", null, null), Collections.emptyList(), UserRole.INTERPRETER));
        service.start();
        assertEquals("Unknown event", shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        service.stop();
        // The second stop adds nothing, so usage stays exactly [start, stop].
        service.stop();
        assertEquals(Arrays.asList("start", "stop"), usage);
    }

    private static Session.SessionListener listener(List<String> heard) {
        return new Session.SessionListener() {
            public void onConnected(@NotNull Session session) { }
            public void onDisconnected(@NotNull Session session) { }
            public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
                if (heard != null) heard.add("stream " + stream.getName());
            }
            public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
                if (heard != null) heard.add("dropped " + stream.getName());
            }
            public void onError(@NotNull Session session, @NotNull OpentokError error) { }
        };
    }

    private static void idle() {
        // Runs every task queued on Robolectric's main looper at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
