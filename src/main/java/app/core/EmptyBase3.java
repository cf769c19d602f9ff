/*
 * Abstract empty base; the marker constructor ignores its argument and calls the plain one.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class EmptyBase3 {
    public EmptyBase3() {
    }

    public EmptyBase3(DefaultConstructorMarker marker) {
        this();
    }
}
