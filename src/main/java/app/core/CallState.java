package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A call's state (IdleState3). */
public abstract class CallState {
    public CallState(DefaultConstructorMarker marker) {
    }
}
