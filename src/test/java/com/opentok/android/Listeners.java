package com.opentok.android;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** What the test rooms' publishers can't tell: whether anyone listens to their stream. */
public final class Listeners {

    private Listeners() {
    }

    /** Someone subscribes to the publisher's stream with its audio on. */
    public static boolean hear(PublisherKit publisher) {
        for (SubscriberKit subscriber : publisher.getStream().subscribers) {
            if (subscriber.getSubscribeToAudio()) {
                return true;
            }
        }
        return false;
    }

    /** Someone subscribes to the publisher's stream with its video on. */
    public static boolean watch(PublisherKit publisher) {
        for (SubscriberKit subscriber : publisher.getStream().subscribers) {
            if (subscriber.getSubscribeToVideo()) {
                return true;
            }
        }
        return false;
    }

    /** The connection that publishes the stream into its room: the one a moderator's signal names. */
    public static String connectionOf(Stream stream) {
        return stream.publisher.getSession().getConnection().getConnectionId();
    }

    /** How many connections of the app (not of a test: their key is "api-key") the stand-in room of the session id holds. */
    @SuppressWarnings("unchecked")
    public static int appConnectionsIn(String sessionId) {
        try {
            Field rooms = Session.class.getDeclaredField("ROOMS");
            Field key = Session.class.getDeclaredField("apiKey");
            rooms.setAccessible(true);
            key.setAccessible(true);
            int count = 0;
            for (Session session : ((Map<String, List<Session>>) rooms.get(null)).getOrDefault(sessionId, Collections.emptyList())) {
                if (!"api-key".equals(key.get(session))) count++;
            }
            return count;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static int subscribersOf(PublisherKit publisher) {
        return publisher.getStream().subscribers.size();
    }

    /** A session listener that keeps the session's streams by name, as the tests' listeners in the room see them. */
    public static Session.SessionListener streamsInto(Map<String, Stream> streams) {
        return new Session.SessionListener() {
            public void onConnected(@NotNull Session session) { }
            public void onDisconnected(@NotNull Session session) { }
            public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) { streams.put(stream.getName(), stream); }
            public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) { streams.remove(stream.getName()); }
            public void onError(@NotNull Session session, @NotNull OpentokError error) { }
        };
    }
}
