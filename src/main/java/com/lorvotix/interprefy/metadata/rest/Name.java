/*
 * Wraps one String as a value type whose serialized form is the bare string rather than an object.
 * The static ...Impl helpers work on the raw String, which lets holders such as Metadata store
 * plain strings and still get Name's equality, hash and text. box and unboxImpl convert between
 * the wrapped and raw forms. The nested $serializer registers an inline descriptor and routes
 * encoding and decoding through encodeInline and decodeInline, rejecting null on the way in.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class Name {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String name;

    public Name(String name) {
        this.name = name;
    }

    /**
     * Returns a new wrapper on every call, so two boxes of the same string are equal by equals but
     * not by identity.
     */
    public static final Name box(String value) {
        return new Name(value);
    }

    @NotNull
    public static String constructorImpl(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return name;
    }

    /**
     * Returns false for anything that is not a Name, including null, and otherwise compares the
     * raw strings null-safely.
     */
    public static boolean equalsImpl(String value, Object other) {
        if (!(other instanceof Name)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, ((Name) other).unboxImpl())) {
            return false;
        }
        return true;
    }

    /**
     * Compares two raw strings without boxing either. Two nulls count as equal.
     */
    public static final boolean equalsImpl0(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Requires a non-null value, because it calls hashCode directly on it.
     */
    public static int hashCodeImpl(String value) {
        return value.hashCode();
    }

    /**
     * For example, "x" gives "Name(name=x)".
     */
    public static String toStringImpl(String value) {
        return "Name(name=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(unboxImpl(), other);
    }

    public final String unboxImpl() {
        return name;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(unboxImpl());
    }

    @Override
    public String toString() {
        return toStringImpl(unboxImpl());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<Name> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // The inline descriptor with its single element "name" makes formats treat the wrapper
            // as its one string value.
            PluginGeneratedSerialDescriptor serialDescriptor = new InlineClassDescriptor(
                    "com.lorvotix.interprefy.metadata.rest.Name", INSTANCE);
            serialDescriptor.addElement("name", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            // Decodes the raw string through the checked path and boxes it for callers that expect
            // a Name object.
            return Name.box(deserialize_lt6g7BA(decoder));
        }

        @NotNull
        public String deserialize_lt6g7BA(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            return Name.constructorImpl(decoder.decodeInline(getDescriptor()).decodeString());
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize_Lq8NHOo(encoder, ((Name) value).unboxImpl());
        }

        public void serialize_Lq8NHOo(@NotNull Encoder encoder, @NotNull String value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // encodeInline may return null, and in that case nothing is written for this value.
            Encoder inlineEncoder = encoder.encodeInline(getDescriptor());
            if (inlineEncoder != null) {
                inlineEncoder.encodeString(value);
            }
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
