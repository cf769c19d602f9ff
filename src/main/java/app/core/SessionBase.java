/*
 * Abstract base for SessionCallbacks implementations with one shared Defaults instance; the marker
 * constructor just delegates to the no-argument one.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class SessionBase implements SessionCallbacks {

    @NotNull
    public static final Defaults defaults = new Defaults(null);

    public SessionBase() {}

    public SessionBase(DefaultConstructorMarker marker) {
        this();
    }
}
