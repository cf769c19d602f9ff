/*
 * Wraps a single authentication token string and serializes it as an inline value, so the serial
 * form is the bare string with no surrounding object. The static *Impl methods work on the raw
 * string, and the instance methods unbox the field and delegate to them, so boxed and raw forms
 * compare, hash and print alike. Companion.serializer returns the single $serializer, which
 * unboxes before writing and boxes after reading.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class AuthToken {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String authToken;

    public AuthToken(String authToken) {
        this.authToken = authToken;
    }

    public static final AuthToken box(String authToken) {
        return new AuthToken(authToken);
    }

    @NotNull
    public static String constructorImpl(@NotNull String authToken) {
        return authToken;
    }

    /**
     * False for anything that is not an AuthToken, including null or a DeviceId with the same
     * text; otherwise the raw strings are compared null-safely.
     */
    public static boolean equalsImpl(String authToken, Object other) {
        if (!(other instanceof AuthToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(authToken, ((AuthToken) other).unbox())) {
            return false;
        }
        return true;
    }

    /**
     * Compares two raw token strings directly, without boxing either one.
     */
    public static final boolean equalsImpl0(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int hashCodeImpl(String authToken) {
        // The hash is that of the string itself, so AuthToken("x").hashCode() equals
        // "x".hashCode().
        return authToken.hashCode();
    }

    public static String toStringImpl(String authToken) {
        return "AuthToken(authToken=" + authToken + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(unbox(), other);
    }

    public final String unbox() {
        return authToken;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(unbox());
    }

    @Override
    public String toString() {
        return toStringImpl(unbox());
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<AuthToken> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new InlineClassDescriptor("com.lorvotix.interprefy.metadata.rest.AuthToken", INSTANCE);
            // The single element is required (false) and carries a plain string, as
            // childSerializers states.
            generated.addElement("authToken", false);
            descriptor = generated;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            // Reads the raw string through the inline decoder first, then boxes it into an
            // AuthToken.
            return AuthToken.box(deserialize_iJaHw_g(decoder));
        }

        @NotNull
        public String deserialize_iJaHw_g(@NotNull Decoder decoder) {
            return AuthToken.constructorImpl(decoder.decodeInline(getDescriptor()).decodeString());
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize_Xlhlfpk(encoder, ((AuthToken) value).unbox());
        }

        public void serialize_Xlhlfpk(@NotNull Encoder encoder, @NotNull String value) {
            // When encodeInline returns null nothing is written for this value.
            Encoder inlineEncoder = encoder.encodeInline(getDescriptor());
            if (inlineEncoder != null) {
                inlineEncoder.encodeString(value);
            }
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
