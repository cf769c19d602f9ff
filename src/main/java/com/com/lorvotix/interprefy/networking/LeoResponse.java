/*
 * Wraps a payload of any type T together with an optional code, and converts the pair to and from
 * any kotlinx.serialization format. Because the payload type varies, each Serializer must be built
 * with a serializer for T, either directly or through Companion.serializer. Each Serializer builds
 * its own descriptor with data at index 0 and code at index 1. deserialize records the elements it
 * finds in a bit mask, and the special constructor sets each missing one to null, so an input with
 * neither element gives a response where both are null. serialize leaves out a null value unless
 * the encoder asks for defaults.
 */
package com.com.lorvotix.interprefy.networking;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class LeoResponse<T> {

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * A class-level descriptor built without a serializer reference. Only the constructor's
     * missing-field check uses it; each Serializer reads its own instance descriptor instead.
     */
    public static final SerialDescriptor descriptor;
    @Nullable
    public final String code;
    @Nullable
    public final T data;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.interprefy.networking.LeoResponse", null, 2);
        pluginGeneratedSerialDescriptor.addElement("data", true);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * There is one instance per payload serializer. Companion.serializer creates a new one on
     * every call instead of reusing one.
     */
    public static final class Serializer<T> implements GeneratedSerializer<LeoResponse<T>> {
        public final SerialDescriptor descriptor;
        private KSerializer<T> dataSerializer;

        /**
         * Calls the private constructor first, so the descriptor exists before dataSerializer is
         * assigned. childSerializers, deserialize, serialize and typeParametersSerializers all
         * read dataSerializer, so they depend on this constructor having run.
         */
        public Serializer(@NotNull KSerializer<T> dataSerializer) {
            this();
            Intrinsics.checkParameterIsNotNull(dataSerializer, "typeSerial0");
            this.dataSerializer = dataSerializer;
        }

        private Serializer() {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.interprefy.networking.LeoResponse", this, 2);
            pluginGeneratedSerialDescriptor.addElement("data", true);
            pluginGeneratedSerialDescriptor.addElement("code", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index 0 wraps the payload serializer in a nullable serializer so a null data value
            // can be read and written. Index 1 is a nullable string.
            return new KSerializer[]{new NullableSerializer(dataSerializer), new NullableSerializer(StringSerializer.INSTANCE)};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        @NotNull
        public LeoResponse<T> deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkParameterIsNotNull(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            Object code = null;
            Object data = null;
            int seen;
            // Sequential mode reads both elements in order and sets seen to 3, so the constructor
            // stores what was decoded, including null.
            if (beginStructure.decodeSequentially()) {
                data = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, dataSerializer, null);
                code = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                seen = 0;
                // In keyed mode each index found sets its bit, -1 ends the loop, and any index
                // above 1 throws. An element that never appears leaves its bit clear and becomes
                // null in the constructor.
                while (decoding) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else if (decodeElementIndex == 0) {
                        data = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, dataSerializer, data);
                        seen |= 1;
                    } else if (decodeElementIndex == 1) {
                        code = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, code);
                        seen |= 2;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // data is passed untyped and cast to T in the constructor, which relies on index 0
            // being decoded only with dataSerializer.
            return new LeoResponse<>(seen, data, (String) code, null);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // Exposes the payload serializer as the only type-argument serializer, matching the
            // single type parameter T.
            return new KSerializer[]{dataSerializer};
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(@NotNull Encoder encoder, @NotNull LeoResponse<T> value) {
            Intrinsics.checkParameterIsNotNull(encoder, "encoder");
            Intrinsics.checkParameterIsNotNull(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Optional elements are written only when set or when defaults are encoded.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || value.getData() != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 0, dataSerializer, value.getData());
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.getCode() != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, value.getCode());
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
        public final <T> KSerializer<LeoResponse<T>> serializer(@NotNull KSerializer<T> typeSerial0) {
            Intrinsics.checkParameterIsNotNull(typeSerial0, "typeSerial0");
            return new Serializer<>(typeSerial0);
        }
    }

    /**
     * For example, seen = 2 (only code was read) gives a null data and keeps the decoded code, and
     * seen = 0 makes both values null.
     */
    public LeoResponse(int seen, Object data, String code, SerializationConstructorMarker serializationConstructorMarker) {
        // No property is required; bits of seen mark which ones were decoded.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, descriptor);
        }
        if ((seen & 1) == 0) {
            this.data = null;
        } else {
            this.data = (T) data;
        }
        if ((seen & 2) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final T getData() {
        return this.data;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeoResponse)) {
            return false;
        }
        LeoResponse leoResponse = (LeoResponse) other;
        // Because T is erased at run time, a LeoResponse is compared with any other LeoResponse on
        // data and code alone, whatever payload type each was built for.
        return !(!Intrinsics.areEqual(this.data, leoResponse.data) || !Intrinsics.areEqual(this.code, leoResponse.code));
    }

    @Override // java.lang.Object
    public int hashCode() {
        T data = this.data;
        int hashCode = data == null ? 0 : data.hashCode();
        String code = this.code;
        // The hash is data's hash times 31 plus code's hash, with null counting as 0. For example,
        // data hash 2 and code hash 5 give 2*31 + 5 = 67.
        return (hashCode * 31) + (code != null ? code.hashCode() : 0);
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        // The payload appears in the text under the label success rather than data.
        return "LeoResponse(success=" + this.data + ", code=" + this.code + ')';
    }
}
