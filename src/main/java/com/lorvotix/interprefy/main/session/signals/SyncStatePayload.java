/*
 * Carries a connection id with an allowed flag and converts the pair to and from a
 * kotlinx.serialization format. Companion.serializer() returns the shared $serializer.INSTANCE,
 * whose descriptor lists both elements as required. serialize writes the string at index 0 and the
 * boolean at index 1. deserialize reads them in order or by index and sets one mask bit per
 * element, and the constructor throws unless both bits are present. Equality and hashing cover
 * both fields.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class SyncStatePayload {

    /**
     * Descriptor index 0, mask bit value 1.
     */
    @NotNull public final String connectionId;
    /**
     * Descriptor index 1, mask bit value 2; it is required, so a decoded false reflects the input
     * rather than a default.
     */
    public final boolean isAllowed;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Used by the serializer; each bit of seenMask marks a property that was present.
    public SyncStatePayload(int seenMask, String connectionId, boolean isAllowed, SerializationConstructorMarker serializationConstructorMarker) {
        // 3 is binary 11, so both elements must have been seen. For example, if only connectionId
        // was decoded, seenMask is 1, and 1 & 3 is 1, not 3, so throwMissingFieldException reports
        // the absent isAllowed element.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.connectionId = connectionId;
        this.isAllowed = isAllowed;
    }

    @NotNull
    public final String getConnectionId() {
        return connectionId;
    }

    public final boolean isAllowed() {
        return isAllowed;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncStatePayload)) {
            return false;
        }
        SyncStatePayload payload = (SyncStatePayload) o;
        // Ids are compared by text first; the flag is checked only when they match.
        if (!Intrinsics.areEqual(connectionId, payload.connectionId)) {
            return false;
        }
        return isAllowed == payload.isAllowed;
    }

    @Override
    public int hashCode() {
        // Example: for id hash h, isAllowed true gives h * 31 + 1 and false gives h * 31; int
        // overflow wraps around.
        return connectionId.hashCode() * 31 + (isAllowed ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "SyncStatePayload(connectionId=" + connectionId + ", isAllowed=" + isAllowed + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) { this(); }

        @NotNull
        public final KSerializer<SyncStatePayload> serializer() {
            return SyncStatePayload.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<SyncStatePayload> {
        @NotNull
        public static final SyncStatePayload.$serializer INSTANCE;

        public static final SerialDescriptor descriptor;

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {}

        static {
            INSTANCE = new SyncStatePayload.$serializer();
            // INSTANCE must already exist because it is passed here, and the count 2 must equal
            // the addElement calls below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.main.session.signals.SyncStatePayload", INSTANCE, 2);
            serialDescriptor.addElement("connectionId", false);
            // Both elements are non-optional, matching the constructor's check against 3.
            serialDescriptor.addElement("isAllowed", false);
            descriptor = serialDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Serializers in index order: String for connectionId, Boolean for isAllowed.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull SyncStatePayload value) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Indices 0 and 1 here must match the descriptor positions so each value is paired
            // with its element name.
            output.encodeStringElement(serialDescriptor, 0, value.getConnectionId());
            output.encodeBooleanElement(serialDescriptor, 1, value.isAllowed());
            output.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public SyncStatePayload deserialize(@NotNull Decoder decoder) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String connectionId = null;
            // This is only a placeholder: if isAllowed never arrives, bit value 2 stays clear and
            // the constructor throws rather than keep this false.
            boolean isAllowed = false;
            int seenMask = 0;
            boolean sequential = input.decodeSequentially();
            if (sequential) {
                connectionId = input.decodeStringElement(serialDescriptor, 0);
                isAllowed = input.decodeBooleanElement(serialDescriptor, 1);
                // A sequential decoder supplies both elements, so both bits are set at once.
                seenMask |= 3;
            } else {
                boolean reading = true;

                while (reading) {
                    // Elements may arrive in any order; -1 ends the loop, and an index outside
                    // 0..1 raises UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case 0:
                            connectionId = input.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            isAllowed = input.decodeBooleanElement(serialDescriptor, 1);
                            seenMask |= 2;
                            break;
                        case -1:
                            reading = false;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Closing the structure first means a missing element is reported only after the input
            // object is fully read.
            input.endStructure(serialDescriptor);
            return new SyncStatePayload(seenMask, connectionId, isAllowed, null);
        }
    }
}
