package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A login screen state that the token and MFA screens share. */
public abstract class MfaEvent extends ViewState {
    public MfaEvent(DefaultConstructorMarker marker) {
    }
}
