package app.core;

/**
 * A mutable flag a session loop shares with RoomSessionManager's handlers.
 */
public final class BooleanRef {
    public boolean value;
}
