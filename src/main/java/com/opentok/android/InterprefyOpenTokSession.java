/*
 * Contract for a session that can connect, disconnect, pause and resume and that exposes mutable
 * listener sets; implemented in this package by a wrapper around a live Session and by an offline
 * no-op session.
 */
package com.opentok.android;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface InterprefyOpenTokSession {

    void connect();

    void disconnect();

    void pause();

    void resume();

    @NotNull
    Set<Session.ConnectionListener> getConnectionListeners();

    @NotNull
    Session getSession();

    @NotNull
    String getSessionId();

    @NotNull
    Set<Session.SessionListener> getSessionListeners();

    @NotNull
    Set<Session.SignalListener> getSignalListeners();

    boolean isConnected();

    boolean isSource();
}
