package app.core;

/**
 * Exposes whether the session is connected and its current SessionConnection.
 */
public interface ConnectionSession {

    boolean isConnected();

    SessionConnection getConnection();
}
