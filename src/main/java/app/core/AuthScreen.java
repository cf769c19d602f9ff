package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A screen the token screen moves to. */
public abstract class AuthScreen extends ViewState {
    public AuthScreen(DefaultConstructorMarker marker) {
    }
}
