/*
 * Carries one required boolean, successful, and converts it to and from kotlinx.serialization
 * formats through the nested $serializer singleton. Decoding sets bit 1 of a mask when the element
 * is read. The constructor raises a missing-field error if that bit is clear, so input without
 * successful never quietly becomes false. Encoding writes the single element at index 0.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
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
public final class EntityMfaVerifyCodeResponse {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final boolean successful;

    /**
     * Stateless singleton reached through INSTANCE or the companion's serializer().
     */
    public static final class $serializer implements GeneratedSerializer<com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse> {
        @NotNull
        public static final com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse.$serializer INSTANCE = new com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse.$serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse", INSTANCE, 1);
            // One element, required because of the false flag.
            pluginGeneratedSerialDescriptor.addElement("successful", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityMfaVerifyCodeResponse deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            boolean z2;
            int i;
            // Sequential formats supply the element directly, so the mask is set to 1 at once.
            if (beginStructure.decodeSequentially()) {
                z2 = beginStructure.decodeBooleanElement(descriptor2, 0);
                i = 1;
            } else {
                boolean z = true;
                // The false here is only a placeholder; if the element never arrives the mask
                // stays 0 and the constructor rejects the input, so this value is never exposed.
                z2 = false;
                i = 0;
                while (z) {
                    // A repeated successful key overwrites the earlier value and sets the same bit
                    // again.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else if (decodeElementIndex != 0) {
                        // Index 0 is the only element, so any other index is unknown.
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        z2 = beginStructure.decodeBooleanElement(descriptor2, 0);
                        i |= 1;
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            return new EntityMfaVerifyCodeResponse(i, z2, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityMfaVerifyCodeResponse entityMfaVerifyCodeResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityMfaVerifyCodeResponse, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            beginStructure.encodeBooleanElement(descriptor2, 0, entityMfaVerifyCodeResponse.getSuccessful());
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Example: mask 0 gives 0 & 1 = 0, which is not 1, so throwMissingFieldException(0, 1,
     * descriptor) reports successful as missing.
     */
    public EntityMfaVerifyCodeResponse(int i, boolean z, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse.$serializer.INSTANCE.getDescriptor());
        }
        this.successful = z;
    }

    public final boolean getSuccessful() {
        return this.successful;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityMfaVerifyCodeResponse)) {
            return false;
        }
        return this.successful == ((EntityMfaVerifyCodeResponse) obj).successful;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which keeps equal instances hashing equally, since equals
        // compares only this flag.
        boolean z = this.successful;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityMfaVerifyCodeResponse(successful=" + this.successful + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityMfaVerifyCodeResponse> serializer() {
            return com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse.$serializer.INSTANCE;
        }
    }
}
