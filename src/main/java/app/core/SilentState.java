package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton state with no data.
 */
public final class SilentState extends KindBase {
    @NotNull
    public static final SilentState INSTANCE = new SilentState();

    public SilentState() {
        super(null);
    }
}
