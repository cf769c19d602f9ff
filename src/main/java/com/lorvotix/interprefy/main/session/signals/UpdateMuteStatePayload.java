/*
 * Carries a connection id with a canPublish flag and converts the pair to and from a
 * kotlinx.serialization format. Companion.serializer() returns the shared $serializer.INSTANCE,
 * whose descriptor lists both elements as required. serialize writes the id at index 0 and the
 * flag at index 1. deserialize reads them sequentially or by index into a two-bit mask, and the
 * constructor throws unless both bits are set. Equality, hashing and text form cover both fields.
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
public final class UpdateMuteStatePayload {

    /**
     * Descriptor index 0, mask bit value 1.
     */
    @NotNull public final String connectionId;
    /**
     * Descriptor index 1, mask bit value 2; it is required, so a decoded false reflects the input
     * rather than a default.
     */
    public final boolean canPublish;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Used by the serializer; each bit of seenMask marks a property that was present.
    public UpdateMuteStatePayload(int seenMask, String connectionId, boolean canPublish, SerializationConstructorMarker serializationConstructorMarker) {
        // Both low bits must be set. For example, input carrying only canPublish gives seenMask 2,
        // and 2 & 3 is 2, not 3, so throwMissingFieldException reports connectionId as missing.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.connectionId = connectionId;
        this.canPublish = canPublish;
    }

    public final boolean isCanPublish() {
        return canPublish;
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
        if (!(o instanceof UpdateMuteStatePayload)) {
            return false;
        }
        UpdateMuteStatePayload payload = (UpdateMuteStatePayload) o;
        // Ids are compared by text first; canPublish decides only when they match.
        if (!Intrinsics.areEqual(connectionId, payload.connectionId)) {
            return false;
        }
        return canPublish == payload.canPublish;
    }

    @Override
    public int hashCode() {
        // Example: for id hash h, canPublish true gives h * 31 + 1 and false gives h * 31, so
        // payloads differing only in the flag hash apart.
        return connectionId.hashCode() * 31 + (canPublish ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "UpdateMuteStatePayload(connectionId=" + connectionId + ", canPublish=" + canPublish + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) { this(); }

        @NotNull
        public final KSerializer<UpdateMuteStatePayload> serializer() {
            return UpdateMuteStatePayload.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<UpdateMuteStatePayload> {
        @NotNull
        public static final UpdateMuteStatePayload.$serializer INSTANCE;

        public static final SerialDescriptor descriptor;

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {}

        static {
            INSTANCE = new UpdateMuteStatePayload.$serializer();
            // INSTANCE must already exist because it is passed here, and the count 2 must match
            // the addElement calls.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.main.session.signals.UpdateMuteStatePayload", INSTANCE, 2);
            serialDescriptor.addElement("connectionId", false);
            // Both elements are non-optional, matching the constructor's check against 3.
            serialDescriptor.addElement("canPublish", false);
            descriptor = serialDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Serializers in index order: String for connectionId, Boolean for canPublish.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull UpdateMuteStatePayload value) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Both elements are written unconditionally because neither is optional, and their
            // indices must match the descriptor.
            output.encodeStringElement(serialDescriptor, 0, value.getConnectionId());
            output.encodeBooleanElement(serialDescriptor, 1, value.isCanPublish());
            output.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public UpdateMuteStatePayload deserialize(@NotNull Decoder decoder) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String connectionId = null;
            // This is only a placeholder: if canPublish never arrives, bit value 2 stays clear and
            // the constructor throws instead of keeping this false.
            boolean canPublish = false;
            int seenMask = 0;
            boolean sequential = input.decodeSequentially();
            if (sequential) {
                connectionId = input.decodeStringElement(serialDescriptor, 0);
                canPublish = input.decodeBooleanElement(serialDescriptor, 1);
                // A sequential decoder supplies both elements, so both bits are set together.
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
                            canPublish = input.decodeBooleanElement(serialDescriptor, 1);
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

            // The structure is closed before the mask check, so a missing element is reported only
            // after the input object has been fully read. The null passed on the next line fills
            // the marker parameter.
            input.endStructure(serialDescriptor);
            return new UpdateMuteStatePayload(seenMask, connectionId, canPublish, null);
        }
    }
}
