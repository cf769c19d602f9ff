package app.core;

/**
 * A mutable reference a session loop shares with RoomSessionManager's handlers.
 */
public final class ObjectRef<T> {
    public T value;
}
