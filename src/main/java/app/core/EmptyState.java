package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton descriptor kind. It is used as the kind of the Map.Entry descriptor.
 */
public final class EmptyState extends DescriptorKind {
    @NotNull
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super(null);
    }
}
