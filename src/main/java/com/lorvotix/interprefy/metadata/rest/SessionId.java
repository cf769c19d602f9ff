/*
 * Wraps a session id string as a value type whose equality, hash and text form all depend only on
 * that string, and serializes it as a bare inline string rather than as an object. The static
 * *Impl methods hold the logic and work on the raw string, and the instance overrides unbox and
 * delegate to them. RequestSetConnectionInfo boxes its plain sessionId with box before encoding
 * and unboxes it after decoding, so that class keeps an ordinary String field.
 */
package com.lorvotix.interprefy.metadata.rest;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class SessionId {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(unbox(), obj);
    }

    @NotNull
    public final String sessionId;

    @Override
    public int hashCode() {
        return hashCodeImpl(unbox());
    }

    @Override
    public String toString() {
        return toStringImpl(unbox());
    }

    public final String unbox() {
        return this.sessionId;
    }

    public SessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // Проверяет, что идентификатор сессии не null
    @NotNull
    public static String validate(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "sessionId");
        return str;
    }

    public static String toStringImpl(String str) {
        return "SessionId(sessionId=" + str + ')';
    }

    public static int hashCodeImpl(String str) {
        return str.hashCode();
    }

    public static boolean equalsImpl(String str, Object obj) {
        // Equal only to another SessionId that holds an equal string; a bare String with the same
        // text is not equal.
        return (obj instanceof SessionId) && Intrinsics.areEqual(str, ((SessionId) obj).unbox());
    }

    /**
     * Creates a new wrapper on each call; nothing is cached, so identity comparison between boxes
     * is not meaningful.
     */
    public static final SessionId box(String str) {
        return new SessionId(str);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<SessionId> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            SessionId.$serializer serializer = new SessionId.$serializer();
            INSTANCE = serializer;
            // An inline descriptor with one element makes formats treat SessionId as its single
            // string, for example the JSON value "abc" rather than {"sessionId":"abc"}.
            InlineClassDescriptor inlineClassDescriptor = new InlineClassDescriptor("com.lorvotix.interprefy.metadata.rest.SessionId", serializer);
            inlineClassDescriptor.addElement("sessionId", false);
            descriptor = inlineClassDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public Object deserialize(Decoder decoder) {
            return SessionId.box(decodeSessionId(decoder));
        }

        @NotNull
        public String decodeSessionId(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Reads the single string through decodeInline and passes it through validate before
            // deserialize boxes it.
            return SessionId.validate(decoder.decodeInline(getDescriptor()).decodeString());
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // The argument is cast directly, so passing anything other than a SessionId throws
            // ClassCastException.
            encodeSessionId(encoder, ((SessionId) obj).unbox());
        }

        public void encodeSessionId(@NotNull Encoder encoder, @NotNull String str) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(str, "value");
            Encoder encodeInline = encoder.encodeInline(getDescriptor());
            // When encodeInline returns null, nothing is written for this value.
            if (encodeInline != null) {
                encodeInline.encodeString(str);
            }
        }
    }

}
