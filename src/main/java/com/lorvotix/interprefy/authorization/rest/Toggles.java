/*
 * Holds three nullable feature flags and converts them to and from a serial format through
 * kotlinx.serialization. The $serializer object reads the fields in any order and records which
 * ones appeared in a bit set. It hands that set to the marker-taking constructor, which fills each
 * absent flag with Boolean.FALSE. On writing, a flag equal to FALSE is left out unless the format
 * asks for defaults, and Companion.serializer() returns the single serializer instance that does
 * this work.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class Toggles {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * A null here is kept apart from FALSE: only an absent field becomes FALSE, while an explicit
     * null in the input stays null.
     */
    @Nullable
    public final Boolean audienceAutoVolumeExtended;
    @Nullable
    public final Boolean mobileSpeakersBlocked;
    @Nullable
    public final Boolean transcriptAccess;

    // Used by the serializer; each bit of "seen" marks a field present in the input.
    public Toggles(int seen, Boolean audienceAutoVolumeExtended, Boolean mobileSpeakersBlocked,
            Boolean transcriptAccess, SerializationConstructorMarker marker) {
        // No field is required.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, $serializer.INSTANCE.getDescriptor());
        }
        // Bit 1 stands for audienceAutoVolumeExtended (element 0). For example, seen = 5 takes
        // this flag and transcriptAccess from the arguments and sets mobileSpeakersBlocked to
        // FALSE.
        this.audienceAutoVolumeExtended = (seen & 1) == 0 ? Boolean.FALSE : audienceAutoVolumeExtended;
        if ((seen & 2) == 0) {
            this.mobileSpeakersBlocked = Boolean.FALSE;
        } else {
            this.mobileSpeakersBlocked = mobileSpeakersBlocked;
        }
        if ((seen & 4) == 0) {
            this.transcriptAccess = Boolean.FALSE;
        } else {
            this.transcriptAccess = transcriptAccess;
        }
    }

    /**
     * Stores the values as given, null included; no defaults are applied here.
     */
    public Toggles(@Nullable Boolean audienceAutoVolumeExtended, @Nullable Boolean mobileSpeakersBlocked,
            @Nullable Boolean transcriptAccess) {
        this.audienceAutoVolumeExtended = audienceAutoVolumeExtended;
        this.mobileSpeakersBlocked = mobileSpeakersBlocked;
        this.transcriptAccess = transcriptAccess;
    }

    // Each set bit of "mask" replaces the matching argument with its default.
    public Toggles(Boolean audienceAutoVolumeExtended, Boolean mobileSpeakersBlocked, Boolean transcriptAccess,
            int mask, DefaultConstructorMarker marker) {
        // For example, mask = 6 keeps the first argument and replaces the second and third with
        // FALSE.
        this((mask & 1) != 0 ? Boolean.FALSE : audienceAutoVolumeExtended,
                (mask & 2) != 0 ? Boolean.FALSE : mobileSpeakersBlocked,
                (mask & 4) != 0 ? Boolean.FALSE : transcriptAccess);
    }

    @Nullable
    public final Boolean getAudienceAutoVolumeExtended() {
        return audienceAutoVolumeExtended;
    }

    @Nullable
    public final Boolean getMobileSpeakersBlocked() {
        return mobileSpeakersBlocked;
    }

    @Nullable
    public final Boolean getTranscriptAccess() {
        return transcriptAccess;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Toggles)) {
            return false;
        }
        Toggles toggles = (Toggles) other;
        // Intrinsics.areEqual treats two nulls as equal, so flags left null on both sides compare
        // equal.
        if (!Intrinsics.areEqual(audienceAutoVolumeExtended, toggles.audienceAutoVolumeExtended)) {
            return false;
        }
        if (!Intrinsics.areEqual(mobileSpeakersBlocked, toggles.mobileSpeakersBlocked)) {
            return false;
        }
        if (!Intrinsics.areEqual(transcriptAccess, toggles.transcriptAccess)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean audienceAutoVolumeExtended = this.audienceAutoVolumeExtended;
        // A null flag counts as 0, so an object with all three null hashes to 0. The
        // multiplications by 31 weight each field by its position.
        int result = (audienceAutoVolumeExtended == null ? 0 : audienceAutoVolumeExtended.hashCode()) * 31;
        Boolean mobileSpeakersBlocked = this.mobileSpeakersBlocked;
        result = (result + (mobileSpeakersBlocked == null ? 0 : mobileSpeakersBlocked.hashCode())) * 31;
        Boolean transcriptAccess = this.transcriptAccess;
        return result + (transcriptAccess != null ? transcriptAccess.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "Toggles(audienceAutoVolumeExtended=" + audienceAutoVolumeExtended + ", mobileSpeakersBlocked="
                + mobileSpeakersBlocked + ", transcriptAccess=" + transcriptAccess + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<Toggles> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<Toggles> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Built once in the static block; the element order fixed there gives each field its index
         * and its bit in seen.
         */
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.authorization.rest.Toggles", INSTANCE, 3);
            // The true argument marks the element optional, which is why the constructor accepts
            // input that has none of the three fields.
            generatedDescriptor.addElement("audienceAutoVolumeExtended", true);
            generatedDescriptor.addElement("mobileSpeakersBlocked", true);
            generatedDescriptor.addElement("transcriptAccess", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Supplies one nullable Boolean serializer per element, in element order.
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{new NullableSerializer<>(booleanSerializer),
                    new NullableSerializer<>(booleanSerializer), new NullableSerializer<>(booleanSerializer)};
        }

        @Override
        @NotNull
        public Toggles deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Object audienceAutoVolumeExtended;
            Object mobileSpeakersBlocked;
            Object transcriptAccess;
            int seen;
            // In sequential mode the format supplies every element in order, so all three are read
            // and all three bits are set at once (seen = 7).
            if (composite.decodeSequentially()) {
                BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
                audienceAutoVolumeExtended = composite.decodeNullableSerializableElement(descriptor, 0,
                        booleanSerializer, null);
                mobileSpeakersBlocked = composite.decodeNullableSerializableElement(descriptor, 1,
                        booleanSerializer, null);
                transcriptAccess = composite.decodeNullableSerializableElement(descriptor, 2, booleanSerializer,
                        null);
                seen = 7;
            } else {
                audienceAutoVolumeExtended = null;
                mobileSpeakersBlocked = null;
                transcriptAccess = null;
                seen = 0;
                boolean reading = true;
                // Otherwise the elements come in whatever order the input has them.
                // decodeElementIndex returns -1 once the structure is done, and any index outside
                // 0..2 ends decoding with UnknownFieldException.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            audienceAutoVolumeExtended = composite.decodeNullableSerializableElement(descriptor, 0,
                                    BooleanSerializer.INSTANCE, audienceAutoVolumeExtended);
                            seen |= 1;
                            break;
                        case 1:
                            mobileSpeakersBlocked = composite.decodeNullableSerializableElement(descriptor, 1,
                                    BooleanSerializer.INSTANCE, mobileSpeakersBlocked);
                            seen |= 2;
                            break;
                        case 2:
                            transcriptAccess = composite.decodeNullableSerializableElement(descriptor, 2,
                                    BooleanSerializer.INSTANCE, transcriptAccess);
                            seen |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed after the last read and before the object is built.
            composite.endStructure(descriptor);
            // seen tells the constructor which fields were really read. For example, input with
            // only transcriptAccess gives seen = 4, and the other two flags become FALSE.
            return new Toggles(seen, (Boolean) audienceAutoVolumeExtended, (Boolean) mobileSpeakersBlocked,
                    (Boolean) transcriptAccess, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull Toggles value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Fields equal to their default are written only when the format asks for defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 0)
                    || !Intrinsics.areEqual(value.getAudienceAutoVolumeExtended(), Boolean.FALSE)) {
                // A null flag is not equal to FALSE, so it is always written as an explicit null.
                // A FALSE flag is dropped and comes back as FALSE from the constructor on reading.
                composite.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE,
                        value.getAudienceAutoVolumeExtended());
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1)
                    || !Intrinsics.areEqual(value.getMobileSpeakersBlocked(), Boolean.FALSE)) {
                composite.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer.INSTANCE,
                        value.getMobileSpeakersBlocked());
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2)
                    || !Intrinsics.areEqual(value.getTranscriptAccess(), Boolean.FALSE)) {
                composite.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE,
                        value.getTranscriptAccess());
            }
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // Delegates to the library's default implementation.
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
