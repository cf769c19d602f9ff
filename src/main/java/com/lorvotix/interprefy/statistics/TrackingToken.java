package com.lorvotix.interprefy.statistics;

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

/**
 * Usage token returned by startTracking. The token field is required on the wire and is never null
 * once built.
 */
@Serializable
public final class TrackingToken {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String token;

    // seen1 holds one bit per property that the decoder has read; the token is required.
    public TrackingToken(int seen1, String token, SerializationConstructorMarker serializationConstructorMarker) {
        // Only bit 0 exists. An input without a token field leaves seen1 = 0, which fails the
        // check and goes to a26.a with the required mask 1.
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.token = token;
    }

    @NotNull
    public final String getToken() {
        return this.token;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackingToken)) {
            return false;
        }
        TrackingToken trackingToken = (TrackingToken) other;
        if (!Intrinsics.areEqual(this.token, trackingToken.token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.token.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "TrackingToken(token=" + this.token + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<TrackingToken> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<TrackingToken> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // A single element at index 0, registered with false, so it is required.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.statistics.TrackingToken", $serializer, 1);
            generatedDescriptor.j("token", false);
            descriptor = generatedDescriptor;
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
        public TrackingToken deserialize(@NotNull Decoder decoder) {
            int seen1;
            String token;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.a(serialDesc);
            // The r() path reads index 0 directly and sets the mask to 1.
            if (compositeDecoder.r()) {
                token = compositeDecoder.k(serialDesc, 0);
                seen1 = 1;
            } else {
                token = null;
                seen1 = 0;
                int reading = 1;
                // Reads indices from q() until -1, and any index other than 0 throws ky5. An empty
                // object leaves seen1 at 0 and token null, which the constructor's mask check
                // catches.
                while (reading != 0) {
                    int index = compositeDecoder.q(serialDesc);
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }
                        token = compositeDecoder.k(serialDesc, 0);
                        seen1 |= 1;
                    } else {
                        reading = 0;
                    }
                }
            }
            // The structure is closed before the object is built.
            compositeDecoder.b(serialDesc);
            return new TrackingToken(seen1, token, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull TrackingToken value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.a(serialDesc);
            output.E(serialDesc, 0, value.getToken());
            output.b(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
