package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A result the session loop hands back to its connection manager (BaseConnectionManager.messageChannel).
 */
public abstract class PublisherCommand {
    public PublisherCommand(DefaultConstructorMarker marker) {
    }
}
