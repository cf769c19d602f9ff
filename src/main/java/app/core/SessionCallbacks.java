package app.core;

/** The callbacks of a session (SessionBase). */
public interface SessionCallbacks {
}
