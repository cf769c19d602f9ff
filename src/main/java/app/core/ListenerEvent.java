package app.core;

/** What a Listener is handed. */
public interface ListenerEvent {
}
