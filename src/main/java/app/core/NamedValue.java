/*
 * Abstract holder for one non-null name that is fixed at construction; the marker constructor only
 * forwards the name.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public abstract class NamedValue {

    @NotNull
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }

    public NamedValue(String name, DefaultConstructorMarker defaultConstructorMarker) {
        this(name);
    }

    @NotNull
    public final String getName() {
        return this.name;
    }
}
