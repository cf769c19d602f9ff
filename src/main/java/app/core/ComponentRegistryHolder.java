/*
 * Returns whatever ComponentRegistry.getInstance() gives; the DefaultConstructorMarker constructor
 * only delegates to the no-argument one.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class ComponentRegistryHolder {

    public ComponentRegistryHolder() {
    }

    @NotNull
    public final ComponentRegistry getRegistry() {
        return ComponentRegistry.getInstance();
    }

    public ComponentRegistryHolder(DefaultConstructorMarker marker) {
        this();
    }

}
