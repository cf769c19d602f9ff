package app.core;

import kotlinx.serialization.internal.MapLikeDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class LinkedHashMapDescriptor
extends MapLikeDescriptor {
    public LinkedHashMapDescriptor(@NotNull SerialDescriptor keyDesc, @NotNull SerialDescriptor valueDesc) {
        Checks.checkParameterNotNull(keyDesc, "keyDesc");
        Checks.checkParameterNotNull(valueDesc, "valueDesc");
        // Fixed serial name kotlin.collections.LinkedHashMap. Both element descriptors must be
        // non-null.
        super("kotlin.collections.LinkedHashMap", keyDesc, valueDesc, null);
    }
}
