/*
 * Represents one error entry with a required code plus a message and a field that may be null, and
 * converts it to and from any kotlinx.serialization format. The nested Serializer owns one
 * descriptor that puts code, message and field at indexes 0, 1 and 2. deserialize reads elements
 * by those indexes, records each one it sees in a bit mask, and passes the mask to the special
 * constructor, which rejects the object unless all three bits are set. serialize writes the three
 * elements back in the same index order. Companion.serializer hands out the shared Serializer,
 * which LeoErrorResponse also uses for each entry of its errors list.
 */
package com.com.lorvotix.interprefy.networking;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class LeoErrorDescription {

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Never null once built, because deserialize reads it with decodeStringElement and the
     * descriptor marks it as not optional.
     */
    @NotNull
    public final String code;
    @Nullable
    public final String field;
    @Nullable
    public final String message;

    /**
     * Called only by deserialize. The parameters come in the order code, message, field, which
     * matches element indexes 0, 1 and 2 rather than the order the fields are declared in. Bit 0
     * of seen stands for code, bit 1 for message and bit 2 for field. For example, seen = 5
     * (binary 101) means message was not read: 5 & 7 = 5, which is not 7, so a missing field
     * exception is thrown before any field is assigned.
     */
    public LeoErrorDescription(int seen, String code, String message, String field, SerializationConstructorMarker serializationConstructorMarker) {
        // Bits of seen mark the decoded properties; all three are required.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, Serializer.INSTANCE.getDescriptor());
        }
        this.code = code;
        this.message = message;
        this.field = field;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getField() {
        return this.field;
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
        if (!(other instanceof LeoErrorDescription)) {
            return false;
        }
        LeoErrorDescription leoErrorDescription = (LeoErrorDescription) other;
        // Intrinsics.areEqual treats two nulls as equal, so two entries whose message and field
        // are both null are equal when their codes match.
        return !(!Intrinsics.areEqual(this.code, leoErrorDescription.code) || !Intrinsics.areEqual(this.message, leoErrorDescription.message) || !Intrinsics.areEqual(this.field, leoErrorDescription.field));
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines code, message and field in that order with multiplier 31, and a null adds 0.
        // For example, code hash 1, a null message and field hash 2 give (1*31 + 0)*31 + 2 = 963.
        int hashCode = this.code.hashCode() * 31;
        String message = this.message;
        int messageHashCode = message == null ? 0 : message.hashCode();
        String field = this.field;
        return ((messageHashCode + hashCode) * 31) + (field != null ? field.hashCode() : 0);
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return "LeoErrorDescription(code=" + this.code + ", message=" + this.message + ", field=" + this.field + ')';
    }

    public static final class Serializer implements GeneratedSerializer<LeoErrorDescription> {
        @NotNull
        public static final Serializer INSTANCE = new Serializer();
        public static final SerialDescriptor descriptor;

        static {
            // The element count of 3 and the order of the addElement calls fix the indexes used by
            // deserialize, serialize and childSerializers, so reordering one of them without the
            // others sends values to the wrong property. The false flag makes each element
            // required in the input, including the two that may hold null.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.interprefy.networking.LeoErrorDescription", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("message", false);
            pluginGeneratedSerialDescriptor.addElement("field", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // The array is indexed like the descriptor: code gets a plain string serializer, and
            // message and field get nullable wrappers, so only those two accept null.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer<?>[] serializers = new KSerializer[3];
            serializers[0] = stringSerializer;
            serializers[1] = new NullableSerializer(stringSerializer);
            serializers[2] = new NullableSerializer(stringSerializer);
            return serializers;
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        @NotNull
        public LeoErrorDescription deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkParameterIsNotNull(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            String code = null;
            Object message;
            Object field;
            int seen;
            // When the decoder can read elements in order, all three are read by index without any
            // lookup, and seen is set to 7 because every element has been read.
            if (beginStructure.decodeSequentially()) {
                code = beginStructure.decodeStringElement(serialDescriptor, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                message = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
                field = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                seen = 7;
            } else {
                message = null;
                field = null;
                seen = 0;
                // In keyed mode elements may arrive in any order. Each index read sets its bit, -1
                // ends the loop, and an absent element leaves its bit clear so the constructor
                // rejects it. If an element appears twice, the later value replaces the earlier
                // one, which is passed in as the previous value.
                while (decoding) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else {
                        if (decodeElementIndex == 0) {
                            code = beginStructure.decodeStringElement(serialDescriptor, 0);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            message = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, message);
                            seen |= 2;
                        } else if (decodeElementIndex == 2) {
                            field = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, field);
                            seen |= 4;
                        } else {
                            // Any index above 2 has no matching property, so decoding stops with
                            // an exception.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The casts hold because indexes 1 and 2 are decoded only with the string serializer.
            // The required-field check happens inside the constructor.
            return new LeoErrorDescription(seen, code, (String) message, (String) field, null);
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
        public void serialize(@NotNull Encoder encoder, @NotNull LeoErrorDescription value) {
            Intrinsics.checkParameterIsNotNull(encoder, "encoder");
            Intrinsics.checkParameterIsNotNull(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // All three elements are written in index order with no default check, so message and
            // field are emitted even when they are null. Because every element is required,
            // deserialize needs all three present.
            beginStructure.encodeStringElement(serialDescriptor, 0, value.getCode());
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, value.getMessage());
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, value.getField());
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
        public final KSerializer<LeoErrorDescription> serializer() {
            // Returns the single shared instance, which is the same serializer the descriptor was
            // built with.
            return LeoErrorDescription.Serializer.INSTANCE;
        }
    }
}
