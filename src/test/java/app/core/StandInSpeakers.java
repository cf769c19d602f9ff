package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.opentok.android.Listeners;
import com.opentok.android.Publisher;
import com.opentok.android.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.robolectric.shadows.ShadowAudioRecord;

/** Speakers in the video SDK stand-in's rooms for a test: each connects to its session and publishes its microphone (and camera). */
public final class StandInSpeakers {
    private final List<Session> sessions = new ArrayList<>();
    private final List<Publisher> publishers = new ArrayList<>();

    /** Every microphone of the process (the app's and the speakers') hears a voice of this amplitude. */
    public static void microphonesHear(IntSupplier amplitude) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) amplitude.getAsInt());
                return size;
            }
        });
    }

    public Publisher publish(Context context, String sessionId, String name, boolean video) {
        return publishTogether(context, sessionId, video, name).get(0);
    }

    /** The speakers connect, then publish at once: the others in the room receive their streams in one run of the main looper. */
    public List<Publisher> publishTogether(Context context, String sessionId, boolean video, String... names) {
        List<Session> speakers = new ArrayList<>();
        for (String name : names) {
            Session speaker = new Session.Builder(context, "api-key", sessionId).build();
            speaker.connect(name + "-token");
            speakers.add(speaker);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<Publisher> published = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            published.add(new Publisher.Builder(context).audioTrack(true).videoTrack(video).name(names[i]).build());
            speakers.get(i).publish(published.get(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        sessions.addAll(speakers);
        publishers.addAll(published);
        return published;
    }

    public void disconnectAll() {
        for (Session speaker : sessions) {
            speaker.disconnect();
        }
    }

    /**
     * After a test: once the app has left (no one subscribes to these speakers), they leave too, and the looper runs
     * their leaving (a test's end drops what it has not run), so the next test finds empty rooms.
     */
    public void leaveOnceUnheard() {
        MainLooperWait.await(() -> publishers.stream().allMatch(publisher -> publisher.getStream() == null || Listeners.subscribersOf(publisher) == 0));
        disconnectAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
