/*
 * Three distinct Marker objects, created once when the class initializes, so all users share the
 * same instances.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Shared marker symbols.
 */
public abstract class SentinelValues {
    @NotNull
    public static final Marker nullSentinel;
    @NotNull
    public static final Marker uninitializedSentinel;
    @NotNull
    public static final Marker doneSentinel;

    static {
        nullSentinel = new Marker("NULL");
        uninitializedSentinel = new Marker("UNINITIALIZED");
        doneSentinel = new Marker("DONE");
    }

}
