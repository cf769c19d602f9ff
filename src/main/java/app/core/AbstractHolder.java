/*
 * Base class with no state and two constructors; the one taking a DefaultConstructorMarker ignores
 * it and delegates to the no-argument one.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractHolder {
    public AbstractHolder() {
    }

    public AbstractHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
