package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the video-SDK side of a session loop reports: a session connected, reconnected or failed,
 * a stream came or went, the sessions were disconnected. A set-up's notify channel takes it
 * (SessionCoroutinesKt.launchConnectionTasks, InterpreterSetupKt.launchTasks).
 */
public abstract class SessionEvent extends Notification2 {
    public SessionEvent(DefaultConstructorMarker marker) {
        super(null);
    }
}
