/*
 * Represents an error response made of a required code, a required list of error entries and an
 * optional message, and converts it to and from any kotlinx.serialization format. The nested
 * Serializer's descriptor puts code, errors and message at indexes 0, 1 and 2, and only message is
 * optional. deserialize tracks the elements it reads in a bit mask and hands the mask to the
 * special constructor. The constructor rejects input that lacks code or errors, and sets message
 * to null when it was absent. Each entry of errors is read and written through
 * LeoErrorDescription's shared serializer, wrapped in an ArrayListSerializer.
 */
package com.com.lorvotix.interprefy.networking;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class LeoErrorResponse {

    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String code;
    /**
     * Holds the decoded entries in input order. An empty list passes the required check, because
     * only the element's presence is tested.
     */
    @NotNull
    public final List<LeoErrorDescription> errors;
    @Nullable
    public final String message;

    /**
     * Bit 0 of seen is code, bit 1 is errors and bit 2 is message. For example, seen = 6 gives 6 &
     * 3 = 2, so the constructor throws because code is missing. seen = 3 passes the check, and
     * because bit 2 is clear, message becomes null.
     */
    public LeoErrorResponse(int seen, String code, List errors, String message, SerializationConstructorMarker serializationConstructorMarker) {
        // Bits of seen mark the decoded properties; code and errors are required, message is optional.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.INSTANCE.getDescriptor());
        }
        this.code = code;
        this.errors = errors;
        // Ignoring the passed message when bit 2 is clear means an absent message and an explicit
        // null end up the same.
        if ((seen & 4) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @NotNull
    public final List<LeoErrorDescription> getErrors() {
        return this.errors;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeoErrorResponse)) {
            return false;
        }
        LeoErrorResponse leoErrorResponse = (LeoErrorResponse) other;
        // The errors lists are compared with List equality, so their entries must match pairwise
        // and in order through LeoErrorDescription.equals.
        return !(!Intrinsics.areEqual(this.code, leoErrorResponse.code) || !Intrinsics.areEqual(this.errors, leoErrorResponse.errors) || !Intrinsics.areEqual(this.message, leoErrorResponse.message));
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds code, then errors, then message with multiplier 31, and a null message adds 0. For
        // example, code hash 1, list hash 2 and a null message give (1*31 + 2)*31 = 1023.
        int hashCode = ((this.code.hashCode() * 31) + this.errors.hashCode()) * 31;
        String message = this.message;
        return hashCode + (message == null ? 0 : message.hashCode());
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return "LeoErrorResponse(code=" + this.code + ", errors=" + this.errors + ", message=" + this.message + ')';
    }

    public static final class Serializer implements GeneratedSerializer<LeoErrorResponse> {
        @NotNull
        public static final Serializer INSTANCE = new Serializer();
        public static final SerialDescriptor descriptor;

        static {
            // The element order code, errors, message sets the indexes used in every method below.
            // Only message is flagged optional with true, so only message may be left out of the
            // input.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.interprefy.networking.LeoErrorResponse", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("errors", false);
            pluginGeneratedSerialDescriptor.addElement("message", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // A new list serializer is built on each call, here and in deserialize and serialize,
            // and every one wraps the same LeoErrorDescription.Serializer.INSTANCE.
            ArrayListSerializer listSerializer = new ArrayListSerializer(LeoErrorDescription.Serializer.INSTANCE);
            return new KSerializer[]{stringSerializer, listSerializer, new NullableSerializer(stringSerializer)};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        @NotNull
        public LeoErrorResponse deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkParameterIsNotNull(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            String code = null;
            Object errors;
            Object message;
            int seen;
            // In sequential mode every element is read in index order, including the optional
            // message. seen is therefore 7, and the constructor keeps whatever message was
            // decoded.
            if (beginStructure.decodeSequentially()) {
                code = beginStructure.decodeStringElement(serialDescriptor, 0);
                errors = beginStructure.decodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer(LeoErrorDescription.Serializer.INSTANCE), null);
                message = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, null);
                seen = 7;
            } else {
                errors = null;
                message = null;
                seen = 0;
                // In keyed mode each recognised index sets its bit and stores its value, -1 ends
                // the loop, and any other index stops decoding with UnknownFieldException. If
                // errors never appears, bit 1 stays clear and the constructor throws.
                while (decoding) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else if (decodeElementIndex == 0) {
                        code = beginStructure.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (decodeElementIndex == 1) {
                        errors = beginStructure.decodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer(LeoErrorDescription.Serializer.INSTANCE), errors);
                        seen |= 2;
                    } else if (decodeElementIndex == 2) {
                        message = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, message);
                        seen |= 4;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The casts rely on index 1 being read only with the list serializer and index 2 only
            // with the string serializer.
            return new LeoErrorResponse(seen, code, (List) errors, (String) message, null);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(@NotNull Encoder encoder, @NotNull LeoErrorResponse value) {
            Intrinsics.checkParameterIsNotNull(encoder, "encoder");
            Intrinsics.checkParameterIsNotNull(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            beginStructure.encodeStringElement(serialDescriptor, 0, value.getCode());
            // errors is written on every call because it is required. Each entry is written
            // through LeoErrorDescription.Serializer.serialize.
            beginStructure.encodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer(LeoErrorDescription.Serializer.INSTANCE), value.getErrors());
            // The optional message is written only when it differs from its default or defaults are encoded.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.getMessage() != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, value.getMessage());
            }
            beginStructure.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<LeoErrorResponse> serializer() {
            // Returns the shared singleton, the same instance the descriptor was built with.
            return LeoErrorResponse.Serializer.INSTANCE;
        }
    }
}
