package com.lorvotix.interprefy.statistics;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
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
 * Body posted by startTracking. sessionId, loginToken and uid are required on the wire, while
 * client is optional and defaults to "MOBILE".
 */
@Serializable
public final class TrackingTokenRequest {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final int sessionId;
    @NotNull
    public final String loginToken;
    @NotNull
    public final String uid;
    @NotNull
    public final String client;

    // seen1 holds one bit per property that the decoder has read; the first three are required,
    // client falls back to "MOBILE" when absent.
    public TrackingTokenRequest(int seen1, int sessionId, String loginToken, String uid, String client, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.sessionId = sessionId;
        this.loginToken = loginToken;
        this.uid = uid;
        // Bit 3 (value 8) is client. Input with all four fields gives seen1 = 15 and keeps the
        // decoded client, while input without client gives 7 and client becomes "MOBILE".
        if ((seen1 & 8) == 0) {
            this.client = "MOBILE";
        } else {
            this.client = client;
        }
    }

    /**
     * Takes client exactly as given. The "MOBILE" default comes only from the two mask-based
     * constructors.
     */
    public TrackingTokenRequest(int sessionId, @NotNull String loginToken, @NotNull String uid, @NotNull String client) {
        Intrinsics.checkNotNullParameter(loginToken, "loginToken");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(client, "client");
        this.sessionId = sessionId;
        this.loginToken = loginToken;
        this.uid = uid;
        this.client = client;
    }

    // Bit 8 of the mask means client was left out and takes its default.
    public TrackingTokenRequest(int sessionId, String loginToken, String uid, String client, int defaultsMask, DefaultConstructorMarker $constructor_marker) {
        this(sessionId, loginToken, uid, (defaultsMask & 8) != 0 ? "MOBILE" : client);
    }

    /**
     * Static readers the serializer uses to fetch each field.
     */
    public static final String clientOf(TrackingTokenRequest request) {
        return request.client;
    }

    public static final String loginTokenOf(TrackingTokenRequest request) {
        return request.loginToken;
    }

    public static final int sessionIdOf(TrackingTokenRequest request) {
        return request.sessionId;
    }

    public static final String uidOf(TrackingTokenRequest request) {
        return request.uid;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackingTokenRequest)) {
            return false;
        }
        TrackingTokenRequest trackingTokenRequest = (TrackingTokenRequest) other;
        if (this.sessionId != trackingTokenRequest.sessionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loginToken, trackingTokenRequest.loginToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, trackingTokenRequest.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.client, trackingTokenRequest.client)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all four fields in declaration order with multiplier 31, so it agrees with equals,
        // which compares the same four fields.
        return ((((Integer.hashCode(this.sessionId) * 31) + this.loginToken.hashCode()) * 31) + this.uid.hashCode()) * 31 + this.client.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "TrackingTokenRequest(sessionId=" + this.sessionId + ", loginToken=" + this.loginToken + ", uid=" + this.uid + ", client=" + this.client + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<TrackingTokenRequest> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<TrackingTokenRequest> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // Indices 0 to 3 follow declaration order. Only client (index 3) is registered as
            // optional, which is why the required mask is 7, not 15.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.statistics.TrackingTokenRequest", $serializer, 4);
            generatedDescriptor.j("sessionId", false);
            generatedDescriptor.j("loginToken", false);
            generatedDescriptor.j("uid", false);
            generatedDescriptor.j("client", true);
            descriptor = generatedDescriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // c16.a serves the int sessionId at index 0, and the three string serializers follow.
            // The order must match the descriptor.
            return new KSerializer[]{IntSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public TrackingTokenRequest deserialize(@NotNull Decoder decoder) {
            int seen1;
            int sessionId;
            String loginToken;
            String uid;
            String client;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.a(serialDesc);
            // The r() path reads all four elements, client included, so seen1 = 15 and the
            // "MOBILE" default never applies here.
            if (compositeDecoder.r()) {
                sessionId = compositeDecoder.x(serialDesc, 0);
                loginToken = compositeDecoder.k(serialDesc, 1);
                uid = compositeDecoder.k(serialDesc, 2);
                client = compositeDecoder.k(serialDesc, 3);
                seen1 = 15;
            } else {
                client = null;
                uid = null;
                loginToken = null;
                // 0 is only a placeholder. If index 0 never arrives, bit 0 stays clear and the
                // constructor's mask check reports it.
                sessionId = 0;
                seen1 = 0;
                int reading = 1;
                // Bits set here are 1 sessionId, 2 loginToken, 4 uid and 8 client. Any other index
                // throws ky5, and -1 ends the loop.
                while (reading != 0) {
                    int index = compositeDecoder.q(serialDesc);
                    if (index != -1) {
                        if (index == 0) {
                            sessionId = compositeDecoder.x(serialDesc, 0);
                            seen1 |= 1;
                        } else if (index == 1) {
                            loginToken = compositeDecoder.k(serialDesc, 1);
                            seen1 |= 2;
                        } else if (index == 2) {
                            uid = compositeDecoder.k(serialDesc, 2);
                            seen1 |= 4;
                        } else if (index != 3) {
                            throw new UnknownFieldException(index);
                        } else {
                            client = compositeDecoder.k(serialDesc, 3);
                            seen1 |= 8;
                        }
                    } else {
                        reading = 0;
                    }
                }
            }
            compositeDecoder.b(serialDesc);
            return new TrackingTokenRequest(seen1, sessionId, loginToken, uid, client, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull TrackingTokenRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.a(serialDesc);
            // The int goes through z and the strings through E, each at its descriptor index.
            output.z(serialDesc, 0, TrackingTokenRequest.sessionIdOf(value));
            output.E(serialDesc, 1, TrackingTokenRequest.loginTokenOf(value));
            output.E(serialDesc, 2, TrackingTokenRequest.uidOf(value));
            // The client is written only when the encoder asks for defaults or it differs from "MOBILE".
            if (output.p(serialDesc, 3) || !Intrinsics.areEqual(TrackingTokenRequest.clientOf(value), "MOBILE")) {
                output.E(serialDesc, 3, TrackingTokenRequest.clientOf(value));
            }
            output.b(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
