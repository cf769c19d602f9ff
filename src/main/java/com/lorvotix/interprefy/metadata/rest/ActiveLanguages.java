/*
 * Holds an input language and an optional output language, and converts them to and from a
 * two-field serial structure with the keys "in" and "out" through kotlinx.serialization. Both keys
 * are optional in the serial form: a missing "in" becomes "source" and a missing "out" becomes
 * null. When encoding, a field still at its default is left out unless the encoder asks for
 * defaults. The deserializer records which keys it read as a bit mask and passes it to the seen0
 * constructor, which fills in the defaults for the rest. Companion.serializer hands out the single
 * $serializer instance.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class ActiveLanguages {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String inLanguage;
    @Nullable
    public final String outLanguage;

    public ActiveLanguages(int seen0, String inLanguage, String outLanguage, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen0 & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 0, $serializer.INSTANCE.getDescriptor());
        }
        // Bit 1 of seen0 marks "in" as read and bit 2 marks "out"; a clear bit selects the
        // default. For example seen0 = 2 yields inLanguage "source" and keeps the decoded
        // outLanguage.
        this.inLanguage = (seen0 & 1) == 0 ? "source" : inLanguage;
        if ((seen0 & 2) == 0) {
            this.outLanguage = null;
        } else {
            this.outLanguage = outLanguage;
        }
    }

    public ActiveLanguages(@NotNull String inLanguage, @Nullable String outLanguage) {
        this.inLanguage = inLanguage;
        this.outLanguage = outLanguage;
    }

    // Applies the default arguments whose bits are set in the mask.
    public ActiveLanguages(String inLanguage, String outLanguage, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 yields ActiveLanguages("source", null) whatever strings are passed,
        // while mask 0 keeps both arguments.
        this((mask & 1) != 0 ? "source" : inLanguage, (mask & 2) != 0 ? null : outLanguage);
    }

    /**
     * These static accessors are what serialize uses to read the two fields.
     */
    public static final String getInLanguage(ActiveLanguages languages) {
        return languages.inLanguage;
    }

    public static final String getOutLanguage(ActiveLanguages languages) {
        return languages.outLanguage;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveLanguages)) {
            return false;
        }
        ActiveLanguages languages = (ActiveLanguages) other;
        if (!Intrinsics.areEqual(inLanguage, languages.inLanguage)) {
            return false;
        }
        // Intrinsics.areEqual compares null-safely, so two instances whose outLanguage values are
        // both null count as equal.
        if (!Intrinsics.areEqual(outLanguage, languages.outLanguage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: ("en", null) hashes to "en".hashCode() * 31 + 0, since a null outLanguage
        // contributes 0.
        int result = inLanguage.hashCode() * 31;
        String outLanguage = this.outLanguage;
        return result + (outLanguage == null ? 0 : outLanguage.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "ActiveLanguages(inLanguage=" + inLanguage + ", outLanguage=" + outLanguage + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<ActiveLanguages> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<ActiveLanguages> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.metadata.rest.ActiveLanguages", INSTANCE, 2);
            // Both elements are marked optional (true), which lets input without them decode.
            // Indexes 0 and 1 must match the order in childSerializers and the bits 1 and 2 used
            // in seen.
            generated.addElement("in", true);
            generated.addElement("out", true);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[2];
            serializers[0] = StringSerializer.INSTANCE;
            // The output language goes through NullableSerializer, so an explicit null in the
            // input is accepted.
            serializers[1] = new NullableSerializer<>(StringSerializer.INSTANCE);
            return serializers;
        }

        @Override
        @NotNull
        public ActiveLanguages deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String inLanguage;
            Object outLanguage;
            int seen;
            // In sequential mode the decoder supplies every element in index order, so both are
            // read directly and seen = 3 marks both as present.
            if (composite.decodeSequentially()) {
                inLanguage = composite.decodeStringElement(descriptor, 0);
                outLanguage = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                inLanguage = null;
                outLanguage = null;
                seen = 0;
                boolean reading = true;
                // Reads element indexes until -1 signals the end. A repeated key overwrites the
                // earlier value, and any index other than 0 or 1 throws UnknownFieldException.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            outLanguage = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, outLanguage);
                            seen |= 2;
                            continue;
                        }
                        inLanguage = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    }
                    reading = false;
                }
            }
            composite.endStructure(descriptor);
            // The constructor receives the seen mask and puts in the defaults for any field whose
            // bit is still clear.
            return new ActiveLanguages(seen, inLanguage, (String) outLanguage, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ActiveLanguages value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The input language is written when the encoder asks for defaults or when it differs
            // from "source". With default settings ActiveLanguages("source", null) encodes as an
            // empty structure, which decodes back to an equal object.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(ActiveLanguages.getInLanguage(value), "source")) {
                composite.encodeStringElement(descriptor, 0, ActiveLanguages.getInLanguage(value));
            }
            // The output language is skipped in the same way when it is null and defaults are not
            // requested.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || ActiveLanguages.getOutLanguage(value) != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, ActiveLanguages.getOutLanguage(value));
            }
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
