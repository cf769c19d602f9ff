// Stand-in for the video SDK (com.opentok.android): sessions of one process that share a session id form one room; no network.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every call is carried out later on the main looper, one after another, and every listener is
 * called there, as the SDK does; so the rooms need no locks. A room lives while one of its sessions
 * is connected.
 */
public class Session {

    public interface SessionListener {
        void onConnected(@NotNull Session session);

        void onDisconnected(@NotNull Session session);

        void onStreamReceived(@NotNull Session session, @NotNull Stream stream);

        void onStreamDropped(@NotNull Session session, @NotNull Stream stream);

        void onError(@NotNull Session session, @NotNull OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(@NotNull Session session, @NotNull String type, @NotNull String data, @NotNull Connection connection);
    }

    public interface ConnectionListener {
        void onConnectionCreated(@NotNull Session session, @NotNull Connection connection);

        void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection);
    }

    public static class Builder {
        @NotNull
        private final String apiKey;
        @NotNull
        private final String sessionId;

        public Builder(@NotNull Context context, @NotNull String apiKey, @NotNull String sessionId) {
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        /** Kept for the callers; with no network there is no address to restrict. */
        @NotNull
        public Builder setIpWhitelist(boolean ipWhitelist) {
            return this;
        }

        @NotNull
        public Session build() {
            return new Session(apiKey, sessionId);
        }
    }

    /** Connected sessions by session id, in the order they joined. */
    private static final Map<String, List<Session>> ROOMS = new HashMap<>();

    @NotNull
    private final String apiKey;
    @NotNull
    private final String sessionId;
    @Nullable
    private volatile Connection connection;
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    @Nullable
    private SessionListener sessionListener;
    @Nullable
    private SignalListener signalListener;
    @Nullable
    private ConnectionListener connectionListener;

    Session(@NotNull String apiKey, @NotNull String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    static void post(@NotNull Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @NotNull
    public String getSessionId() {
        return sessionId;
    }

    /** This session's connection while it is connected, else null. */
    @Nullable
    public Connection getConnection() {
        return connection;
    }

    public boolean isSessionConnected() {
        return connection != null;
    }

    public void setSessionListener(@Nullable SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(@Nullable SignalListener listener) {
        signalListener = listener;
    }

    public void setConnectionListener(@Nullable ConnectionListener listener) {
        connectionListener = listener;
    }

    /**
     * Joins the room of this session id: onConnected, then the room's other connections and
     * streams, and this connection is announced to the others.
     */
    public void connect(@NotNull String token) {
        post(() -> {
            if (connection != null) {
                return;
            }
            if (apiKey.isEmpty() || token.isEmpty()) {
                error(OpentokError.ErrorCode.AuthorizationFailure, "an API key and a token are needed to connect");
                return;
            }
            Connection joined = new Connection(UUID.randomUUID().toString());
            connection = joined;
            List<Session> room = ROOMS.computeIfAbsent(sessionId, id -> new ArrayList<>());
            room.add(this);
            if (sessionListener != null) {
                sessionListener.onConnected(this);
            }
            for (Session other : new ArrayList<>(room)) {
                if (other == this) {
                    continue;
                }
                other.connectionCreated(joined);
                connectionCreated(other.connection);
                for (PublisherKit publisher : other.publishers) {
                    if (sessionListener != null) {
                        sessionListener.onStreamReceived(this, publisher.stream);
                    }
                }
            }
        });
    }

    /**
     * Leaves the room: this session's streams are dropped for the others, its subscribers are
     * detached, the others hear the connection go, and then onDisconnected.
     */
    public void disconnect() {
        post(() -> {
            Connection left = connection;
            if (left == null) {
                return;
            }
            for (PublisherKit publisher : new ArrayList<>(publishers)) {
                dropStream(publisher);
            }
            for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
                detach(subscriber);
                subscriber.disconnected();
            }
            List<Session> room = ROOMS.get(sessionId);
            room.remove(this);
            if (room.isEmpty()) {
                ROOMS.remove(sessionId);
            }
            for (Session other : room) {
                if (other.connectionListener != null) {
                    other.connectionListener.onConnectionDestroyed(other, left);
                }
            }
            connection = null;
            if (sessionListener != null) {
                sessionListener.onDisconnected(this);
            }
        });
    }

    /** Pauses the capture of this session's publishers. */
    public void onPause() {
        post(() -> {
            for (PublisherKit publisher : publishers) {
                publisher.setPaused(true);
            }
        });
    }

    public void onResume() {
        post(() -> {
            for (PublisherKit publisher : publishers) {
                publisher.setPaused(false);
            }
        });
    }

    /** Makes the publisher's stream; the room's other connections receive it. */
    public void publish(@NotNull PublisherKit publisher) {
        post(() -> {
            if (connection == null) {
                publisher.error(OpentokError.ErrorCode.SessionDisconnected, "publish needs a connected session");
                return;
            }
            if (publisher.session != null) {
                publisher.error(OpentokError.ErrorCode.PublisherAlreadyPublished, "the publisher is already published");
                return;
            }
            Stream stream = new Stream(UUID.randomUUID().toString(), publisher.name, publisher);
            publishers.add(publisher);
            publisher.published(this, stream);
            for (Session other : ROOMS.get(sessionId)) {
                if (other != this && other.sessionListener != null) {
                    other.sessionListener.onStreamReceived(other, stream);
                }
            }
        });
    }

    public void unpublish(@NotNull PublisherKit publisher) {
        post(() -> {
            if (publishers.contains(publisher)) {
                dropStream(publisher);
            }
        });
    }

    /** Attaches the subscriber to its stream if that stream is still published in this room. */
    public void subscribe(@NotNull SubscriberKit subscriber) {
        post(() -> {
            if (connection == null) {
                subscriber.error(OpentokError.ErrorCode.SessionDisconnected, "subscribe needs a connected session");
                return;
            }
            Stream stream = subscriber.getStream();
            Session owner = stream.publisher.session;
            if (stream.publisher.stream != stream || owner == null || !owner.sessionId.equals(sessionId)) {
                subscriber.error(OpentokError.ErrorCode.StreamNotFound, "stream " + stream.getStreamId() + " is not in this session");
                return;
            }
            subscribers.add(subscriber);
            stream.subscribers.add(subscriber);
            subscriber.connected(this);
        });
    }

    public void unsubscribe(@NotNull SubscriberKit subscriber) {
        post(() -> {
            if (subscribers.contains(subscriber)) {
                detach(subscriber);
            }
        });
    }

    /**
     * Delivers the signal to every connection of the room, this one included, with this
     * connection as sender. Nothing is lost here, so retryAfterReconnect changes nothing.
     */
    public void sendSignal(@NotNull String type, @NotNull String data, boolean retryAfterReconnect) {
        post(() -> {
            Connection sender = connection;
            if (sender == null) {
                error(OpentokError.ErrorCode.SessionDisconnected, "signal " + type + " needs a connected session");
                return;
            }
            for (Session member : new ArrayList<>(ROOMS.get(sessionId))) {
                if (member.signalListener != null) {
                    member.signalListener.onSignalReceived(member, type, data, sender);
                }
            }
        });
    }

    private void connectionCreated(@NotNull Connection other) {
        if (connectionListener != null) {
            connectionListener.onConnectionCreated(this, other);
        }
    }

    private void error(@NotNull OpentokError.ErrorCode code, @NotNull String message) {
        if (sessionListener != null) {
            sessionListener.onError(this, new OpentokError(code, message));
        }
    }

    private void detach(@NotNull SubscriberKit subscriber) {
        subscribers.remove(subscriber);
        subscriber.getStream().subscribers.remove(subscriber);
        subscriber.session = null;
    }

    /** Ends the publisher's stream: its subscribers lose it, the others drop it, the publisher hears it destroyed. */
    private void dropStream(@NotNull PublisherKit publisher) {
        Stream stream = publisher.stream;
        publishers.remove(publisher);
        for (SubscriberKit subscriber : new ArrayList<>(stream.subscribers)) {
            subscriber.session.detach(subscriber);
            subscriber.streamDropped();
        }
        for (Session other : ROOMS.get(sessionId)) {
            if (other != this && other.sessionListener != null) {
                other.sessionListener.onStreamDropped(other, stream);
            }
        }
        publisher.unpublished();
    }
}
