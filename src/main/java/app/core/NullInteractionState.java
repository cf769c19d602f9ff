/*
 * Singleton dragging state built with a null argument and shared through INSTANCE.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class NullInteractionState extends DraggingState {
    @NotNull
    public static final NullInteractionState INSTANCE = new NullInteractionState();

    public NullInteractionState() {
        super(null);
    }
}
