package com.lorvotix.interprefy.statistics;

import TelraLix.a26;
import TelraLix.aj5;
import TelraLix.dy5;
import TelraLix.f26;
import TelraLix.ky5;
import TelraLix.p26;
import TelraLix.si5;
import TelraLix.t26;
import TelraLix.v06;
import TelraLix.vz5;
import TelraLix.w06;
import TelraLix.wz5;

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
@dy5
public final class TrackingToken {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String token;

    // seen1 holds one bit per property that the decoder has read; the token is required.
    public TrackingToken(int seen1, String token, p26 serializationConstructorMarker) {
        // Only bit 0 exists. An input without a token field leaves seen1 = 0, which fails the
        // check and goes to a26.a with the required mask 1.
        if (1 != (seen1 & 1)) {
            a26.a(seen1, 1, $serializer.INSTANCE.getDescriptor());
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
        if (!aj5.a(this.token, trackingToken.token)) {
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

        public Companion(si5 $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<TrackingToken> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements w06<TrackingToken> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // A single element at index 0, registered with false, so it is required.
            f26 generatedDescriptor = new f26("com.lorvotix.interprefy.statistics.TrackingToken", $serializer, 1);
            generatedDescriptor.j("token", false);
            descriptor = generatedDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{t26.a};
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
            aj5.e(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            vz5 compositeDecoder = decoder.a(serialDesc);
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
                            throw new ky5(index);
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
            aj5.e(encoder, "encoder");
            aj5.e(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            wz5 output = encoder.a(serialDesc);
            output.E(serialDesc, 0, value.getToken());
            output.b(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return v06.a(this);
        }
    }
}
