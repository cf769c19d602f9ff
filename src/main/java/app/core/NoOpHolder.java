/*
 * Holds no state; both constructors create an empty instance.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoOpHolder {
    public NoOpHolder() {
    }

    public NoOpHolder(DefaultConstructorMarker marker) {
        this();
    }
}
