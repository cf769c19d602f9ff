package app.core;

/**
 * An AudienceEvent after which the service applies the stored loudspeaker setting again.
 */
public interface TerminalEvent {
}
