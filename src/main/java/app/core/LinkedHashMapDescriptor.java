/*
 * Serial descriptor named kotlin.collections.LinkedHashMap. MapLikeDescriptor builds it from the
 * given key and value descriptors.
 */
package app.core;

import kotlinx.serialization.internal.MapLikeDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class LinkedHashMapDescriptor
extends MapLikeDescriptor {
    public LinkedHashMapDescriptor(@NotNull SerialDescriptor keyDesc, @NotNull SerialDescriptor valueDesc) {
        super("kotlin.collections.LinkedHashMap", keyDesc, valueDesc, null);
        // These null checks run only after super has already received both descriptors.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyDesc, "keyDesc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueDesc, "valueDesc");
    }
}
