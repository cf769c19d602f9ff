/*
 * Runs two InterprefyOpenTokSessionWrapper instances on one session id through the video SDK
 * classes of this package: one speaks and one listens. The speaker publishes an audio-only stream,
 * sends a signal and then disconnects. The audience's session and signal listeners write into one
 * list, which must hold connected, the stream, the signal naming the speaker's connection, and the
 * drop, in that order. The main looper is idled after each step so the queued callbacks run before
 * the checks. A second test disconnects before connecting completes and expects the session to
 * stay unconnected.
 */
package com.opentok.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Two session wrappers on one session id, as SessionManager builds them, through the video SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterprefyOpenTokSessionWrapperTest {

    /**
     * Both wrappers are built on this id, which is what puts them in the same room.
     */
    private static final String SESSION_ID = "floor-session";

    @Test
    public void streamAndSignalOfOneWrapperReachTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        InterprefyOpenTokSessionWrapper speaker = wrapper(context, "speaker-token");
        InterprefyOpenTokSessionWrapper audience = wrapper(context, "audience-token");
        List<String> heard = new ArrayList<>();
        // Only the audience listens. The expected list has no "disconnected" or "error" entry, so
        // the audience must stay connected and see no error while the speaker leaves.
        audience.getSessionListeners().add(new Session.SessionListener() {
            @Override
            public void onConnected(@NotNull Session session) {
                heard.add("connected");
            }

            @Override
            public void onDisconnected(@NotNull Session session) {
                heard.add("disconnected");
            }

            @Override
            public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
                heard.add("stream " + stream.getName() + " audio=" + stream.hasAudio());
            }

            @Override
            public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
                heard.add("dropped " + stream.getName());
            }

            @Override
            public void onError(@NotNull Session session, @NotNull OpentokError error) {
                heard.add("error " + error.getErrorCode());
            }
        });
        audience.getSignalListeners().add((session, type, data, connection) ->
                heard.add("signal " + type + " " + data + " from " + connection.getConnectionId()));

        speaker.connect();
        audience.connect();
        idle();
        assertTrue(speaker.isConnected());
        assertTrue(audience.isConnected());

        // videoTrack(false) makes the stream audio only, and the expected "audio=true" checks that
        // the audio stays on.
        Publisher publisher = new Publisher.Builder(context).name("Floor").videoTrack(false).build();
        speaker.getSession().publish(publisher);
        speaker.getSession().sendSignal("raise-hand", "{\"connectionId\":\"c1\"}", false);
        idle();
        // Read while the speaker is still connected, because the expected signal entry names this
        // connection id.
        String sender = speaker.getSession().getConnection().getConnectionId();

        speaker.disconnect();
        idle();
        assertFalse(speaker.isConnected());
        assertEquals(Arrays.asList("connected", "stream Floor audio=true",
                "signal raise-hand {\"connectionId\":\"c1\"} from " + sender, "dropped Floor"), heard);
    }

    /** A wrapper left before its session finished connecting stays out of the room. */
    @Test
    public void aWrapperLeftWhileConnectingStaysOutOfTheRoom() {
        InterprefyOpenTokSessionWrapper speaker = wrapper(RuntimeEnvironment.getApplication(), "speaker-token");

        speaker.connect();
        // Disconnect runs before the looper is idled, so the connection started by connect has not
        // completed. Once the queue drains, neither the wrapper nor its session may report
        // connected.
        speaker.disconnect();
        idle();
        assertFalse(speaker.isConnected());
        assertFalse(speaker.getSession().isSessionConnected());
    }

    private static InterprefyOpenTokSessionWrapper wrapper(Context context, String token) {
        // Each wrapper gets its own Session object; the two share only the session id, and with it
        // the room.
        Session session = new Session.Builder(context, "api-key", SESSION_ID).setIpWhitelist(true).build();
        return new InterprefyOpenTokSessionWrapper(session, SESSION_ID, token, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
