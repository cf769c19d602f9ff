package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.opentok.android.Publisher;
import com.opentok.android.Session;

import java.util.ArrayList;
import java.util.List;

/** Speakers in the video SDK stand-in's rooms for a test: each connects to its session and publishes its microphone (and camera). */
public final class StandInSpeakers {
    private final List<Session> sessions = new ArrayList<>();

    public Publisher publish(Context context, String sessionId, String name, boolean video) {
        Session speaker = new Session.Builder(context, "api-key", sessionId).build();
        speaker.connect(name + "-token");
        shadowOf(Looper.getMainLooper()).idle();
        Publisher publisher = new Publisher.Builder(context).audioTrack(true).videoTrack(video).name(name).build();
        speaker.publish(publisher);
        shadowOf(Looper.getMainLooper()).idle();
        sessions.add(speaker);
        return publisher;
    }

    public void disconnectAll() {
        for (Session speaker : sessions) {
            speaker.disconnect();
        }
    }
}
