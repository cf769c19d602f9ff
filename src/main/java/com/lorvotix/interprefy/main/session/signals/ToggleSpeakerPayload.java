/*
 * Carries a connection id, an audio flag and two optional flags, byModerator and byHost, and
 * converts them to and from a kotlinx.serialization format. Companion.serializer() returns the
 * shared $serializer.INSTANCE, whose descriptor marks the first two elements required and the last
 * two optional. serialize writes the required pair, then writes each optional flag only when it is
 * true or the encoder asks for defaults. deserialize gathers whatever elements arrive into a
 * four-bit mask. The constructor throws if either required bit is missing and stores false for
 * each absent optional flag.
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
public final class ToggleSpeakerPayload {

    /**
     * Descriptor index 0, mask bit value 1; required.
     */
    @NotNull public final String connectionId;
    /**
     * Index 1, bit value 2; required.
     */
    public final boolean hasAudio;
    /**
     * Index 2, bit value 4; optional.
     */
    public final boolean byModerator;
    /**
     * Index 3, bit value 8; optional.
     */
    public final boolean byHost;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Used by the serializer; each bit of seenMask marks a property that was present.
    public ToggleSpeakerPayload(int seenMask, String connectionId, boolean hasAudio, boolean byModerator, boolean byHost, SerializationConstructorMarker serializationConstructorMarker) {
        // Only the two required bits are tested. For example, seenMask 7 (connectionId, hasAudio,
        // byModerator) gives 7 & 3 = 3, so construction proceeds; seenMask 5 gives 1, and
        // throwMissingFieldException reports hasAudio.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.connectionId = connectionId;
        this.hasAudio = hasAudio;
        // optional properties fall back to false when absent
        if ((seenMask & 4) == 0) {
            // The argument is ignored on this branch and only the mask decides; for example,
            // seenMask 3 yields byModerator false whatever value was passed.
            this.byModerator = false;
        } else {
            // With bit 4 set, the decoded value is kept, including an explicit false.
            this.byModerator = byModerator;
        }
        // The same rule applies to byHost on bit 8; for example, seenMask 11 (1 + 2 + 8) keeps the
        // decoded byHost but stores false for byModerator.
        if ((seenMask & 8) == 0) {
            this.byHost = false;
        } else {
            this.byHost = byHost;
        }
    }

    public final boolean isByHost() {
        return byHost;
    }

    public final boolean isByModerator() {
        return byModerator;
    }

    @NotNull
    public final String getConnectionId() {
        return connectionId;
    }

    public final boolean isHasAudio() {
        return hasAudio;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleSpeakerPayload)) {
            return false;
        }
        ToggleSpeakerPayload payload = (ToggleSpeakerPayload) o;
        if (!Intrinsics.areEqual(connectionId, payload.connectionId)) {
            return false;
        }
        if (hasAudio != payload.hasAudio) {
            return false;
        }
        if (byModerator != payload.byModerator) {
            return false;
        }
        return byHost == payload.byHost;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 before each add. With every
        // flag true and id hash h, the result is ((h * 31 + 1) * 31 + 1) * 31 + 1, wrapping on int
        // overflow.
        int result = connectionId.hashCode() * 31 + (hasAudio ? 1 : 0);
        result = result * 31 + (byModerator ? 1 : 0);
        return result * 31 + (byHost ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ToggleSpeakerPayload(connectionId=" + connectionId + ", hasAudio=" + hasAudio + ", byModerator=" + byModerator + ", byHost=" + byHost
                + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) { this(); }

        @NotNull
        public final KSerializer<ToggleSpeakerPayload> serializer() {
            return ToggleSpeakerPayload.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<ToggleSpeakerPayload> {
        @NotNull
        public static final ToggleSpeakerPayload.$serializer INSTANCE;

        public static final SerialDescriptor descriptor;

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {}

        static {
            INSTANCE = new ToggleSpeakerPayload.$serializer();
            // The element count 4 must equal the addElement calls below, and INSTANCE is assigned
            // first because this constructor takes it.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.main.session.signals.ToggleSpeakerPayload", INSTANCE, 4);
            serialDescriptor.addElement("connectionId", false);
            serialDescriptor.addElement("hasAudio", false);
            // true marks byModerator and byHost as optional, which is why the constructor checks
            // mask 3 rather than 15.
            serialDescriptor.addElement("byModerator", true);
            serialDescriptor.addElement("byHost", true);
            descriptor = serialDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ToggleSpeakerPayload value) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            output.encodeStringElement(serialDescriptor, 0, value.getConnectionId());
            output.encodeBooleanElement(serialDescriptor, 1, value.isHasAudio());
            // A false flag equals the default, so it is skipped unless shouldEncodeElementDefault
            // says the format writes defaults; a true flag is always written. For example,
            // byModerator false with defaults off writes nothing, and decoding restores false
            // because bit 4 stays clear.
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) ? true : value.isByModerator()) {
                output.encodeBooleanElement(serialDescriptor, 2, value.isByModerator());
            }

            // Same decision for byHost at index 3.
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) ? true : value.isByHost()) {
                output.encodeBooleanElement(serialDescriptor, 3, value.isByHost());
            }

            output.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public ToggleSpeakerPayload deserialize(@NotNull Decoder decoder) {
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String connectionId = null;
            boolean hasAudio = false;
            // Both optional locals start false; if they are never decoded, their bits stay clear
            // and the constructor stores false anyway.
            boolean byModerator = false;
            boolean byHost = false;
            int seenMask = 0;
            boolean sequential = input.decodeSequentially();
            if (sequential) {
                connectionId = input.decodeStringElement(serialDescriptor, 0);
                hasAudio = input.decodeBooleanElement(serialDescriptor, 1);
                byModerator = input.decodeBooleanElement(serialDescriptor, 2);
                byHost = input.decodeBooleanElement(serialDescriptor, 3);
                // A sequential decoder supplies all four elements, so the mask is 15 (binary 1111)
                // and both optional flags keep their decoded values.
                seenMask = 15;
            } else {
                boolean reading = true;

                while (reading) {
                    // Elements may arrive in any order or be left out; -1 ends the loop, and an
                    // index outside 0..3 raises UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case 0:
                            connectionId = input.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            hasAudio = input.decodeBooleanElement(serialDescriptor, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            byModerator = input.decodeBooleanElement(serialDescriptor, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            byHost = input.decodeBooleanElement(serialDescriptor, 3);
                            seenMask |= 8;
                            break;
                        case -1:
                            reading = false;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed before the constructor checks the mask, so a missing
            // required element is reported after the whole input object is read.
            input.endStructure(serialDescriptor);
            return new ToggleSpeakerPayload(seenMask, connectionId, hasAudio, byModerator, byHost, null);
        }
    }
}
