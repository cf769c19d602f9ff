/*
 * Carries one session token string and converts it to and from a one-field serial structure with
 * the key "sessionToken". The field has no default: the deserializer tracks whether the key was
 * read in a bit mask, and the seen0 constructor throws when the bit is clear. Serialization always
 * writes the field. Companion.serializer exposes the single $serializer instance that does both
 * directions.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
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
public final class EntityUpdatedSessionToken {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String sessionToken;

    public EntityUpdatedSessionToken(int seen0, String sessionToken, SerializationConstructorMarker serializationConstructorMarker) {
        // The session token is a required field.
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.sessionToken = sessionToken;
    }

    @NotNull
    public final String getSessionToken() {
        return sessionToken;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntityUpdatedSessionToken)) {
            return false;
        }
        EntityUpdatedSessionToken token = (EntityUpdatedSessionToken) other;
        if (!Intrinsics.areEqual(sessionToken, token.sessionToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is exactly the token string's hash, consistent with equals comparing only that
        // string.
        return sessionToken.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityUpdatedSessionToken(sessionToken=" + sessionToken + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityUpdatedSessionToken> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<EntityUpdatedSessionToken> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.metadata.rest.EntityUpdatedSessionToken", INSTANCE, 1);
            // Marked not optional (false), so the descriptor reports the element as required,
            // matching the check in the constructor.
            generated.addElement("sessionToken", false);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityUpdatedSessionToken deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            int seen;
            String sessionToken;
            // Sequential decoding guarantees the one element is present, so it is read directly
            // and seen is set to 1.
            if (composite.decodeSequentially()) {
                sessionToken = composite.decodeStringElement(descriptor, 0);
                seen = 1;
            } else {
                sessionToken = null;
                seen = 0;
                boolean reading = true;
                // Loops until index -1. A repeated key overwrites the earlier value, any index
                // other than 0 throws UnknownFieldException, and input without the key leaves seen
                // at 0.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }
                        sessionToken = composite.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    }
                    reading = false;
                }
            }
            composite.endStructure(descriptor);
            // Validation happens only here, after endStructure: a missing token reaches the
            // constructor as null with seen 0 and is rejected there.
            return new EntityUpdatedSessionToken(seen, sessionToken, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityUpdatedSessionToken value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Written unconditionally, since there is no default to compare against and so nothing
            // to skip.
            composite.encodeStringElement(descriptor, 0, value.getSessionToken());
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
