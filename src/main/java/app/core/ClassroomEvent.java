package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An event of the classroom (ClassroomStreamingStarted). */
public abstract class ClassroomEvent {
    public ClassroomEvent(DefaultConstructorMarker marker) {
    }
}
