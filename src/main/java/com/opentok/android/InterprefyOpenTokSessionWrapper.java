/*
 * Adapts a live OpenTok Session. The constructor installs one signal listener, one connection
 * listener and one session listener on the Session, and each fans every callback out to the
 * wrapper's own listener sets, so any number of observers can subscribe. connect passes the stored
 * token to the Session unless the Session already reports a connection; in that case it replays
 * onConnected to the current listeners. Connection state is always read from
 * Session.isSessionConnected. On disconnect, the session listener set is emptied after notifying,
 * either in the onDisconnected callback or directly when no connection exists.
 */
package com.opentok.android;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class InterprefyOpenTokSessionWrapper implements InterprefyOpenTokSession {

    @NotNull
    private final Session session;
    private boolean _connected;
    @NotNull
    private final String sessionId;
    @NotNull
    private final String sessionToken;
    /**
     * Fixed at construction and only reported back by isSource().
     */
    private final boolean isSource;
    @NotNull
    private final Set<Session.SessionListener> sessionListeners;
    @NotNull
    private final Set<Session.SignalListener> signalListeners;
    @NotNull
    private final Set<Session.ConnectionListener> connectionListeners;

    public InterprefyOpenTokSessionWrapper(@NotNull Session session, @NotNull String sessionId, @NotNull String sessionToken, boolean isSource) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
        
        this.session = session;
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
        this.isSource = isSource;
        
        // Sets backed by a concurrent map let observers be added or removed while a forwarding
        // loop iterates over them, without a ConcurrentModificationException.
        sessionListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.SessionListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(sessionListeners, "newSetFromMap(ConcurrentHashMap())");
        signalListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.SignalListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(signalListeners, "newSetFromMap(ConcurrentHashMap())");
        connectionListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.ConnectionListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(connectionListeners, "newSetFromMap(ConcurrentHashMap())");
        
        // Alias of the wrapper for the anonymous listener classes below, where this refers to the
        // listener object itself.
        InterprefyOpenTokSessionWrapper self = this;
        
        // Set up signal listener
        getSession().setSignalListener((sessionObj, type, data, connection) -> {
            for (Session.SignalListener listener : self.getSignalListeners()) {
                listener.onSignalReceived(sessionObj, type, data, connection);
            }
        });
        
        // Set up connection listener
        getSession().setConnectionListener(new Session.ConnectionListener() {
            @Override
            public void onConnectionCreated(@NotNull Session session, @NotNull Connection connection) {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(connection, "connection");
                for (Session.ConnectionListener listener : self.getConnectionListeners()) {
                    listener.onConnectionCreated(session, connection);
                }
            }

            @Override
            public void onConnectionDestroyed(@NotNull Session session, @NotNull Connection connection) {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(connection, "connection");
                for (Session.ConnectionListener listener : self.getConnectionListeners()) {
                    listener.onConnectionDestroyed(session, connection);
                }
            }
        });
        
        // Set up session listener
        getSession().setSessionListener(new Session.SessionListener() {
            @Override
            public void onConnected(@NotNull Session session) {
                Intrinsics.checkNotNullParameter(session, "session");
                _connected = true;
                for (Session.SessionListener listener : self.getSessionListeners()) {
                    listener.onConnected(session);
                }
            }

            @Override
            public void onDisconnected(@NotNull Session session) {
                Intrinsics.checkNotNullParameter(session, "session");
                _connected = false;
                for (Session.SessionListener listener : self.getSessionListeners()) {
                    listener.onDisconnected(session);
                }
                // Only session listeners are cleared on this path; signal and connection listeners
                // stay registered, so observers must add their session listeners again before the
                // next connect.
                self.getSessionListeners().clear();
            }

            @Override
            public void onError(@NotNull Session session, @NotNull OpentokError error) {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(error, "error");
                String errorMessage = "error: code = " + error.errorCode + ", message = " + error.errorMessage;
                // Errors are forwarded as they are, without changing the connected flag or
                // clearing any listener.
                for (Session.SessionListener listener : self.getSessionListeners()) {
                    listener.onError(session, error);
                }
            }

            @Override
            public void onStreamDropped(@NotNull Session session, @NotNull Stream stream) {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(stream, "stream");
                for (Session.SessionListener listener : self.getSessionListeners()) {
                    listener.onStreamDropped(session, stream);
                }
            }

            @Override
            public void onStreamReceived(@NotNull Session session, @NotNull Stream stream) {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(stream, "stream");
                for (Session.SessionListener listener : self.getSessionListeners()) {
                    listener.onStreamReceived(session, stream);
                }
            }
        });
    }

    @Override
    public void connect() {
        // If the Session already reports a connection, connect is not sent again. Instead, every
        // registered listener, old and new, gets onConnected at once, so a late subscriber still
        // learns of the connection.
        if (!isConnected()) {
            // Uses the token given at construction; listeners learn the outcome through the
            // onConnected or onError callback installed in the constructor.
            getSession().connect(sessionToken);
        } else {
            for (Session.SessionListener listener : getSessionListeners()) {
                listener.onConnected(getSession());
            }
        }
    }

    @Override
    public void disconnect() {
        // When connected, cleanup waits for the Session's onDisconnected callback. When not, the
        // Session is still told to disconnect so a pending connect is dropped, and listeners are
        // notified and cleared here, and signal listeners are cleared as well.
        if (isConnected()) {
            getSession().disconnect();
        } else {
            getSession().disconnect();
            _connected = false;
            getSignalListeners().clear();
            for (Session.SessionListener listener : getSessionListeners()) {
                listener.onDisconnected(getSession());
            }
            getSessionListeners().clear();
        }
    }

    @Override
    public void pause() {
        // Forwards the host's pause and resume to the Session's own onPause and onResume.
        getSession().onPause();
    }

    @Override
    public void resume() {
        getSession().onResume();
    }

    @Override
    @NotNull
    public Set<Session.ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    @Override
    @NotNull
    public Session getSession() {
        return session;
    }

    @Override
    @NotNull
    public String getSessionId() {
        return sessionId;
    }

    @Override
    @NotNull
    public Set<Session.SessionListener> getSessionListeners() {
        return sessionListeners;
    }

    @Override
    @NotNull
    public Set<Session.SignalListener> getSignalListeners() {
        return signalListeners;
    }

    @Override
    public boolean isConnected() {
        // Reads the Session's live state rather than the _connected flag that the callbacks
        // update, so connect and disconnect branch on what the Session itself reports.
        return getSession().isSessionConnected();
    }

    @Override
    public boolean isSource() {
        return isSource;
    }
}
