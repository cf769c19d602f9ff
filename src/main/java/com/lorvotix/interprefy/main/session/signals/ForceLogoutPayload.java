/*
 * Holds one connection id and converts it to and from a kotlinx.serialization format.
 * Companion.serializer() returns the shared $serializer.INSTANCE, whose descriptor lists
 * connectionId as the single required element. serialize writes it inside a structure, while
 * deserialize reads it and records it in a bit mask. deserialize then passes the value and the
 * mask to the constructor, which throws when the bit is unset.
 */
package com.lorvotix.interprefy.main.session.signals;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class ForceLogoutPayload {

    /**
     * Descriptor index 0, mask bit value 1; required on decode.
     */
    @NotNull public final String connectionId;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Used by the serializer; each bit of seenMask marks a property that was present.
    public ForceLogoutPayload(int seenMask, String connectionId, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit value 1 is set only when connectionId was decoded. For input with no fields,
        // seenMask is 0 and 0 & 1 is 0, so throwMissingFieldException raises an error built from
        // the descriptor and no instance is created.
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.connectionId = connectionId;
    }

    @NotNull
    public final String getConnectionId() {
        return connectionId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForceLogoutPayload)) {
            return false;
        }
        ForceLogoutPayload payload = (ForceLogoutPayload) o;
        // Compares the id text by value, so payloads decoded separately from the same id are
        // equal.
        return Intrinsics.areEqual(connectionId, payload.connectionId);
    }

    @Override
    public int hashCode() {
        // Uses only the field that equals compares, so equal payloads hash alike.
        return connectionId.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "ForceLogoutPayload(connectionId=" + connectionId + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) { this(); }

        @NotNull
        public final KSerializer<ForceLogoutPayload> serializer() {
            return ForceLogoutPayload.$serializer.INSTANCE;
        }
    }

    /**
     * Stateless serializer shared through INSTANCE; its descriptor is built once in the static
     * initializer.
     */
    public static final class $serializer implements GeneratedSerializer<ForceLogoutPayload> {
        @NotNull
        public static final ForceLogoutPayload.$serializer INSTANCE;

        public static final SerialDescriptor descriptor;

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {}

        static {
            // INSTANCE is assigned first because the descriptor constructor takes it as an
            // argument. The last argument 1 is the element count and must match the addElement
            // calls.
            INSTANCE = new ForceLogoutPayload.$serializer();
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.main.session.signals.ForceLogoutPayload", INSTANCE, 1);
            // false marks the element non-optional, which pairs with the bit check in the payload
            // constructor.
            serialDescriptor.addElement("connectionId", false);
            descriptor = serialDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ForceLogoutPayload value) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            // Element writes must sit between beginStructure and endStructure and use the
            // descriptor's index 0.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            output.encodeStringElement(serialDescriptor, 0, value.getConnectionId());
            output.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public ForceLogoutPayload deserialize(@NotNull Decoder decoder) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String connectionId = null;
            int seenMask = 0;
            // When the format promises every element in order, the index loop is skipped and the
            // bit is set directly.
            boolean sequential = input.decodeSequentially();
            if (sequential) {
                connectionId = input.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                boolean reading = true;

                while (reading) {
                    // Yields the next element index, or -1 once the structure is exhausted; any
                    // other value raises UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case 0:
                            connectionId = input.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                            break;
                        case -1:
                            reading = false;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(serialDescriptor);
            // The constructor checks seenMask only after endStructure, so a missing field is
            // reported once the whole input object has been read. The null fills the marker
            // parameter.
            return new ForceLogoutPayload(seenMask, connectionId, null);
        }
    }
}
