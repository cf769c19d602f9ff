package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the video-SDK side of a session loop reports: a session connected, reconnected or failed,
 * a stream came or went, the sessions were disconnected.
 */
public abstract class SessionEvent {
    public SessionEvent(DefaultConstructorMarker marker) {
    }
}
