/*
 * Holds a session id and session token pair and converts it to and from a serialized form with
 * kotlinx.serialization. The nested $serializer singleton builds a two-element descriptor once, in
 * its static block. Its serialize method writes both strings in descriptor order. Its deserialize
 * method reads them either sequentially or by index and records which ones arrived in a bit mask.
 * That mask goes to the four-argument constructor, which throws for any input missing a field
 * before it assigns anything, and the Companion hands out the same serializer instance.
 */
package com.lorvotix.interprefy.qualityanalyzer.rest;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class QualitySessionData {
    @NotNull
    public final String sessionId;
    @NotNull
    public final String sessionToken;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // seen1 holds one bit per property that the decoder has read; both are required.
    public QualitySessionData(int seen1, String sessionId, String sessionToken, SerializationConstructorMarker serializationConstructorMarker) {
        // Mask 3 covers bit 0 (sessionId) and bit 1 (sessionToken). For example, seen1 = 1 means
        // only sessionId was read, so the check fails and PluginExceptionsKt.a gets the seen mask, the required
        // mask 3 and the descriptor.
        if (3 != (seen1 & 3)) {
            // The missing-field exception is thrown here, so the assignments below run only when
            // both bits are set.
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
    }

    @NotNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final String getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares the two strings by value, which keeps equals consistent with hashCode below.
        if (this == other) {
            return true;
        }
        if (!(other instanceof QualitySessionData)) {
            return false;
        }
        QualitySessionData qualitySessionData = (QualitySessionData) other;
        if (!Intrinsics.areEqual(this.sessionId, qualitySessionData.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionToken, qualitySessionData.sessionToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31. For example, hashes 1 and 2 give 1 * 31 + 2
        // = 33. Both fields are dereferenced directly, so they are expected to be non-null.
        return (this.sessionId.hashCode() * 31) + this.sessionToken.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Renders both fields verbatim in data-class style, including the token.
        return "QualitySessionData(sessionId=" + this.sessionId + ", sessionToken=" + this.sessionToken + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<QualitySessionData> serializer() {
            // Returns the shared singleton rather than building a serializer on each call.
            return $serializer.INSTANCE;
        }
    }

    /**
     * Stateless apart from the static INSTANCE and descriptor, which are set once during class
     * initialisation and shared by all callers.
     */
    public static final class $serializer implements GeneratedSerializer<QualitySessionData> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // The serial name is the fully qualified class name, and the count 2 sizes the
            // descriptor. The order of the addElement calls below fixes indices 0 and 1, which
            // serialize and deserialize use.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.qualityanalyzer.rest.QualitySessionData", $serializer, 2);
            // false marks each element as required, which matches the required mask 3 in the
            // constructor.
            generatedDescriptor.addElement("sessionId", false);
            generatedDescriptor.addElement("sessionToken", false);
            descriptor = generatedDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The same string serializer serves both elements, listed in descriptor order.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public QualitySessionData deserialize(@NotNull Decoder decoder) {
            int seen1;
            String sessionId;
            String sessionToken;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            // A decoder that reads sequentially delivers every element in index order, so both are
            // read directly and all bits are set at once.
            if (compositeDecoder.decodeSequentially()) {
                sessionId = compositeDecoder.decodeStringElement(serialDesc, 0);
                sessionToken = compositeDecoder.decodeStringElement(serialDesc, 1);
                seen1 = 3;
            } else {
                // The fields start as null and the mask starts empty, so the constructor can tell
                // when the input left an element out.
                sessionId = null;
                sessionToken = null;
                seen1 = 0;
                int reading = 1;
                // Otherwise q() supplies indices in any order until it returns -1. Each read sets
                // its bit, any index other than 0 or 1 throws UnknownFieldException, and a field read twice keeps
                // the last value.
                while (reading != 0) {
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        if (index == 0) {
                            sessionId = compositeDecoder.decodeStringElement(serialDesc, 0);
                            seen1 |= 1;
                        } else if (index != 1) {
                            throw new UnknownFieldException(index);
                        } else {
                            sessionToken = compositeDecoder.decodeStringElement(serialDesc, 1);
                            seen1 |= 2;
                        }
                    } else {
                        reading = 0;
                    }
                }
            }
            // The structure is closed before construction, so a missing-field exception comes only
            // after the decoder has finished reading the input.
            compositeDecoder.endStructure(serialDesc);
            // The null marker argument only selects the deserialization constructor.
            return new QualitySessionData(seen1, sessionId, sessionToken, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull QualitySessionData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Both elements are always written, since neither has a default.
            output.encodeStringElement(serialDesc, 0, value.getSessionId());
            output.encodeStringElement(serialDesc, 1, value.getSessionToken());
            output.endStructure(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
