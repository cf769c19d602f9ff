package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Field-less state with one shared INSTANCE. The superclass receives null.
 */
public final class Stopped
extends StreamState {
    @NotNull
    public static final Stopped INSTANCE = new Stopped();

    public Stopped() {
        super(null);
    }
}
