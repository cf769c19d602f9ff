/*
 * Pairs an MfaRequest enum value, keyed as method, with a required requestId string, and converts
 * it to and from kotlinx.serialization formats through the nested $serializer singleton. The enum
 * element goes through an EnumSerializer built over MfaRequest.values(), and the string goes
 * through StringSerializer. Decoding records the two elements in a bitmask, and the constructor
 * refuses any input missing either one. Element 0 is method and element 1 is requestId in the
 * descriptor, childSerializers, deserialize and serialize alike.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumSerializer;
import app.core.MfaRequest;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityMfaGetCodeResponse {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final MfaRequest method;
    @NotNull
    public final String requestId;

    /**
     * Stateless singleton that handles both directions; the companion's serializer() returns
     * INSTANCE.
     */
    public static final class $serializer implements GeneratedSerializer<com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse> {
        @NotNull
        public static final com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse.$serializer INSTANCE = new com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse.$serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse", INSTANCE, 2);
            // Both elements are required, as the false flag marks them non-optional.
            pluginGeneratedSerialDescriptor.addElement("method", false);
            pluginGeneratedSerialDescriptor.addElement("requestId", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // The enum is read and written under the serial name
            // "com.lorvotix.interprefy.authorization.data.MFA", not under MfaRequest's own class
            // name. The same name appears again in deserialize and serialize, and all three copies
            // must stay equal.
            return new KSerializer[]{new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()), StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityMfaGetCodeResponse deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            Object methodValue;
            String str;
            int i;
            // Sequential path: both elements are read in order and the mask is set to 3. A fresh
            // EnumSerializer is built on each call, with the same serial name and constants every
            // time.
            if (beginStructure.decodeSequentially()) {
                methodValue = beginStructure.decodeSerializableElement(descriptor2, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()), null);
                str = beginStructure.decodeStringElement(descriptor2, 1);
                i = 3;
            } else {
                methodValue = null;
                str = null;
                i = 0;
                boolean z = true;
                // Unordered path: index 0 decodes the enum, passing the prior value in as the old
                // value, and sets bit 1; index 1 reads requestId and sets bit 2. A -1 ends the
                // loop. A value matching no MfaRequest constant fails while the enum element is
                // decoded.
                while (z) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else {
                        if (decodeElementIndex == 0) {
                            methodValue = beginStructure.decodeSerializableElement(descriptor2, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()), methodValue);
                            i |= 1;
                        } else if (decodeElementIndex != 1) {
                            // An index above 1 names an element the descriptor lacks.
                            throw new UnknownFieldException(decodeElementIndex);
                        } else {
                            str = beginStructure.decodeStringElement(descriptor2, 1);
                            i |= 2;
                        }
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            // Example: input with only requestId gives mask 2; 2 & 3 is not 3, so the constructor
            // raises a missing-field error for method.
            return new EntityMfaGetCodeResponse(i, (MfaRequest) methodValue, str, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityMfaGetCodeResponse entityMfaGetCodeResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityMfaGetCodeResponse, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            beginStructure.encodeSerializableElement(descriptor2, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()), entityMfaGetCodeResponse.getMethod());
            beginStructure.encodeStringElement(descriptor2, 1, entityMfaGetCodeResponse.getRequestId());
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Used by deserialize; fields are assigned only after the mask shows both bits set.
     */
    public EntityMfaGetCodeResponse(int i, MfaRequest mfaRequest, String str, SerializationConstructorMarker serializationConstructorMarker) {
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse.$serializer.INSTANCE.getDescriptor());
        }
        this.method = mfaRequest;
        this.requestId = str;
    }

    @NotNull
    public final MfaRequest getMethod() {
        return this.method;
    }

    @NotNull
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityMfaGetCodeResponse)) {
            return false;
        }
        EntityMfaGetCodeResponse entityMfaGetCodeResponse = (EntityMfaGetCodeResponse) obj;
        // Enum constants are single instances, so method is compared by reference, while requestId
        // goes through Intrinsics.areEqual.
        if (this.method != entityMfaGetCodeResponse.method || !Intrinsics.areEqual(this.requestId, entityMfaGetCodeResponse.requestId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calculated as method hash * 31 + requestId hash, over the fields equals compares.
        return (this.method.hashCode() * 31) + this.requestId.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityMfaGetCodeResponse(method=" + this.method + ", requestId=" + this.requestId + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityMfaGetCodeResponse> serializer() {
            return com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse.$serializer.INSTANCE;
        }
    }
}
