/*
 * Shared single instance of a serialization StructureKind with no members; MapEntrySerializer uses
 * it as the kind of its Map.Entry descriptor.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.descriptors.StructureKind;

public final class EmptyState extends StructureKind {
    @NotNull
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super(null);
    }
}
