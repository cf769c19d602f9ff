/*
 * Empty helper with a no-argument constructor and a marker overload that delegates to it.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyHelper {
    public EmptyHelper() {
    }

    public EmptyHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
