/*
 * Empty class whose marker constructor ignores its argument and delegates to the no-argument one.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Defaults {

    public Defaults() {
    }

    public Defaults(DefaultConstructorMarker marker) {
        this();
    }
}
