package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Field-less state with one shared INSTANCE.
 */
public final class Stopped
implements StreamState {
    @NotNull
    public static final Stopped INSTANCE = new Stopped();

    public Stopped() {
    }
}
