/*
 * Offline session that never calls connect on its Session. connect and disconnect only flip a
 * local flag and call the registered session listeners right away, on the calling thread, while
 * pause and resume do nothing. It still builds a real Session with an empty API key and the fixed
 * id "empty_source", so listeners always receive a non-null Session. Signal and connection
 * listeners can be registered, but nothing here calls them.
 */
package com.opentok.android;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class EmptyOpenTokSession implements InterprefyOpenTokSession {

    @NotNull
    private final Session session;
    private boolean _connected;
    @NotNull
    private final Set<Session.SessionListener> sessionListeners;
    @NotNull
    private final Set<Session.SignalListener> signalListeners;
    @NotNull
    private final Set<Session.ConnectionListener> connectionListeners;
    @NotNull
    private final String sessionId;
    private boolean isSource;

    public EmptyOpenTokSession(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        
        // Sets backed by a concurrent map let listeners be added or removed while a loop is
        // iterating over them, without a ConcurrentModificationException.
        sessionListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.SessionListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(sessionListeners, "newSetFromMap(ConcurrentHashMap())");
        signalListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.SignalListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(signalListeners, "newSetFromMap(ConcurrentHashMap())");
        connectionListeners = Collections.newSetFromMap(new ConcurrentHashMap<Session.ConnectionListener, Boolean>());
        Intrinsics.checkNotNullExpressionValue(connectionListeners, "newSetFromMap(ConcurrentHashMap())");
        
        sessionId = "empty_source";
        
        // Session.Builder takes the context, an API key and a session id; the key is left empty
        // because this session never connects.
        Session session = new Session.Builder(context, "", getSessionId()).build();
        Intrinsics.checkNotNullExpressionValue(session, "Builder(context, \"\", sessionId).build()");
        this.session = session;
    }

    @Override
    public void connect() {
        _connected = true;
        // There is no already-connected check, so every current listener gets onConnected again on
        // each repeat call.
        for (Session.SessionListener sessionListener : getSessionListeners()) {
            sessionListener.onConnected(getSession());
        }
    }

    @Override
    public void disconnect() {
        _connected = false;
        for (Session.SessionListener sessionListener : getSessionListeners()) {
            sessionListener.onDisconnected(getSession());
        }
        // Listeners are dropped after they have been told, so a later connect reaches only
        // listeners registered since this disconnect.
        getSessionListeners().clear();
    }

    @Override
    public void pause() {
        // Do nothing for empty session
    }

    @Override
    public void resume() {
        // Do nothing for empty session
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
        return _connected;
    }

    @Override
    public boolean isSource() {
        return isSource;
    }
}
