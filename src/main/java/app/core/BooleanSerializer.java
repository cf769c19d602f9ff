/*
 * Serializes Kotlin booleans with kotlinx.serialization by handing the value straight to the
 * encoder's and decoder's boolean primitives. One shared INSTANCE and a static primitive
 * descriptor named kotlin.Boolean describe the format. The boxed serialize overload unboxes the
 * value and forwards it to the primitive one.
 */
package app.core;

import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

public final class BooleanSerializer
implements KSerializer<Boolean> {
    @NotNull
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    @NotNull
    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", kotlinx.serialization.descriptors.PrimitiveKind.BOOLEAN.INSTANCE);

    @Override
    @NotNull
    public Boolean deserialize(@NotNull Decoder decoder) {
        // Throws the Kotlin null-parameter exception at once if no decoder is given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeBoolean();
    }

    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(@NotNull Encoder encoder, boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeBoolean(value);
    }

    @Override
    public void serialize(Encoder encoder, Boolean value) {
        // Unboxing throws NullPointerException on a null Boolean, so callers must pass a non-null
        // value.
        this.serialize(encoder, (boolean)value);
    }
}
