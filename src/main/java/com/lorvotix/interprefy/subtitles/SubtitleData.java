/*
 * Immutable subtitle record of an event id, a text and a TranscriptKind, with value-based equality
 * and a kotlinx.serialization serializer nested as $serializer. Companion.serializer() hands out
 * the single $serializer instance. serialize writes the three elements in index order: 0 eventId,
 * 1 text, 2 type. deserialize reads them either in one fixed pass or by element index, setting one
 * mask bit per element read. The mask-taking constructor throws when any of the three bits is
 * missing, so a decoded record always has every field set.
 */
package com.lorvotix.interprefy.subtitles;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.EnumSerializer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;

import app.core.TranscriptKind;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class SubtitleData {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String eventId;
    @NotNull
    public final String text;
    @NotNull
    public final TranscriptKind type;

    @NotNull
    public final String getEventId() {
        return this.eventId;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    @NotNull
    public final TranscriptKind getType() {
        return this.type;
    }

    /**
     * Two records are equal only when event id, text and type all match; the type is compared by
     * reference because enum constants are singletons.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SubtitleData)) {
            return false;
        }

        SubtitleData other = (SubtitleData) object;

        if (!Intrinsics.areEqual(this.eventId, other.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return this.type == other.type;
    }

    @Override
    public int hashCode() {
        // Folds the hashes of the same three fields that equals compares, so equal records hash
        // alike; for field hashes a, b and c the result is (a*31+b)*31+c, with int overflow
        // wrapping silently.
        return (this.eventId.hashCode() * 31 + this.text.hashCode()) * 31 + this.type.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "SubtitleData(eventId=" + this.eventId + ", text=" + this.text + ", type=" + this.type + ")";
    }

    /**
     * Called by the deserializer with the mask of elements it read. For example, input without a
     * type yields mask 3 (binary 011); 3 & 7 = 3 differs from 7, so the missing-field exception is
     * thrown before any field is assigned.
     */
    public SubtitleData(int mask, String eventId, String text, TranscriptKind type, SerializationConstructorMarker marker) {
        // All three fields are required; each set bit marks a field that was read
        if (7 != (mask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.eventId = eventId;
        this.text = text;
        this.type = type;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<SubtitleData> serializer() {
            return SubtitleData.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<SubtitleData> {

        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // Describes three elements under this serial name; false marks each one as not
            // optional, which matches the constructor demanding all three mask bits.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.subtitles.SubtitleData", INSTANCE, 3);
            pluginDescriptor.addElement("eventId", false);
            pluginDescriptor.addElement("text", false);
            pluginDescriptor.addElement("type", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Array positions must match the element indices used by serialize and deserialize:
            // the two strings sit at 0 and 1, and the enum at 2.
            KSerializer<?>[] serializers = new KSerializer[3];
            serializers[1] = serializers[0] = StringSerializer.INSTANCE;
            serializers[2] = new EnumSerializer<>("com.lorvotix.interprefy.subtitles.SubtitleType", TranscriptKind.values());
            return serializers;
        }

        @Override
        @NotNull
        public SubtitleData deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();

            String eventId;
            String text;
            Object type;
            int mask;

            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            // Formats that promise every element in declaration order let the serializer read
            // indices 0 to 2 directly, so the mask is set to 7 without per-element checks.
            if (compositeDecoder.decodeSequentially()) {
                eventId = compositeDecoder.decodeStringElement(getDescriptor(), 0);
                text = compositeDecoder.decodeStringElement(getDescriptor(), 1);
                type = compositeDecoder.decodeSerializableElement(getDescriptor(), 2, new EnumSerializer<>("com.lorvotix.interprefy.subtitles.SubtitleType", TranscriptKind.values()), null);
                mask = 7;
            } else {
                // Start empty so that the mask records only the elements actually present in the
                // input.
                eventId = null;
                text = null;
                type = null;
                mask = 0;

                boolean shouldContinue = true;
                while (shouldContinue) {
                    // -1 is the decoder's end-of-structure signal, and any index other than 0, 1
                    // or 2 throws UnknownFieldException. If an index repeats, the later value
                    // overwrites the earlier one and its bit stays set.
                    int index = compositeDecoder.decodeElementIndex(getDescriptor());
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    throw new UnknownFieldException(index);
                                }
                                // The previously decoded type, or null, is handed over as the old
                                // value.
                                type = compositeDecoder.decodeSerializableElement(getDescriptor(), 2, new EnumSerializer<>("com.lorvotix.interprefy.subtitles.SubtitleType", TranscriptKind.values()), type);
                                mask |= (1 << 2);
                            } else {
                                text = compositeDecoder.decodeStringElement(getDescriptor(), 1);
                                mask |= (1 << 1);
                            }
                        } else {
                            eventId = compositeDecoder.decodeStringElement(getDescriptor(), 0);
                            mask |= (1 << 0);
                        }
                    } else {
                        shouldContinue = false;
                    }
                }
            }

            // The structure is closed before the constructor runs, so a missing-field error only
            // surfaces after the structure has been read to its end.
            compositeDecoder.endStructure(descriptor);
            // A null type can only reach this line with bit 2 clear, and in that case the
            // constructor throws instead of storing it.
            return new SubtitleData(mask, eventId, text, (TranscriptKind) type, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull SubtitleData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

            // Every element is written on each call, in index order, so the output always carries
            // all three fields the decoder requires.
            compositeEncoder.encodeStringElement(getDescriptor(), 0, value.getEventId());
            compositeEncoder.encodeStringElement(getDescriptor(), 1, value.getText());
            compositeEncoder.encodeSerializableElement(getDescriptor(), 2, new EnumSerializer<>("com.lorvotix.interprefy.subtitles.SubtitleType", TranscriptKind.values()), value.getType());
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // SubtitleData has no type parameters, so the interface's default implementation is
            // used.
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
