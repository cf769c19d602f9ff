/*
 * Holds a user id together with a token and a refresh token, and converts them to and from
 * serialized form through kotlinx.serialization. The nested $serializer reads the three string
 * elements by index and records each one it sees in a bit mask. It passes that mask to the marker
 * constructor, which throws unless all three bits are set. Encoding writes all three elements in
 * index order, with no defaults to skip. The Companion returns the shared serializer instance.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityLoginInfo {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * None of the three fields has a default; each must appear in the input.
     */
    @NotNull
    public final String userId;

    @NotNull
    public final String token;

    @NotNull
    public final String refreshToken;

    /**
     * seen carries one bit per element read: 1 for userId, 2 for token and 4 for refreshToken. The
     * marker argument is not used.
     */
    public EntityLoginInfo(int seen, String userId, String token, String refreshToken,
            SerializationConstructorMarker marker) {
        // all three elements are required
        if (7 != (seen & 7)) {
            // Example: input without refreshToken gives seen 3. Since 3 & 7 is 3, not 7, a
            // missing-field error is thrown before any field is assigned.
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.userId = userId;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    @NotNull
    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @NotNull
    public final String getToken() {
        return this.token;
    }

    @NotNull
    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) {
            return true;
        }

        boolean result = false;
        if (object instanceof EntityLoginInfo) {
            final EntityLoginInfo other = (EntityLoginInfo) object;
            // Equal only when all three strings match.
            result = Intrinsics.areEqual(this.userId, other.userId)
                         && Intrinsics.areEqual(this.token, other.token)
                         && Intrinsics.areEqual(this.refreshToken, other.refreshToken);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // All fields are non-null strings, so each is hashed directly and folded in as result * 31
        // plus its hash.
        int result = userId.hashCode();
        result = result * 31 + token.hashCode();
        result = result * 31 + refreshToken.hashCode();
        return result;
    }

    @NotNull
    public String toString() {
        return "EntityLoginInfo(userId=" + userId + ", token=" + token + ", refreshToken=" + refreshToken + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLoginInfo> serializer() {
            return EntityLoginInfo.$serializer.INSTANCE;
        }
    }

    /**
     * Singleton serializer. Its element indices 0 to 2 must stay aligned with the constructor's
     * bit positions and the descriptor's addElement order.
     */
    public static final class $serializer implements GeneratedSerializer<EntityLoginInfo> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] result = new KSerializer[3];
            result[0] = StringSerializer.INSTANCE;
            result[1] = StringSerializer.INSTANCE;
            result[2] = StringSerializer.INSTANCE;
            return result;
        }

        @NotNull
        public EntityLoginInfo deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            String stringUserId = null;
            String stringToken = null;
            String stringRefreshToken = null;
            int bitField = 0;
            // Sequential mode reads all three elements in order, so the mask is set to 0b111 and
            // the required check passes.
            if (input.decodeSequentially()) {
                stringUserId = input.decodeStringElement(descriptor, 0);
                stringToken = input.decodeStringElement(descriptor, 1);
                stringRefreshToken = input.decodeStringElement(descriptor, 2);
                bitField = 0b111;
            } else {
                boolean continueLoop = true;
                while (continueLoop) {
                    // Keys may arrive in any order. -1 ends the loop, a repeated key overwrites
                    // the earlier value, and any other unexpected index throws.
                    final int elementIndex = input.decodeElementIndex(descriptor);
                    switch (elementIndex) {
                        case -1:
                            continueLoop = false;
                        break;

                        case 0:
                            stringUserId = input.decodeStringElement(descriptor, 0);
                            bitField |= 1;
                        break;

                        case 1:
                            stringToken = input.decodeStringElement(descriptor, 1);
                            bitField |= 2;
                        break;

                        case 2:
                            stringRefreshToken = input.decodeStringElement(descriptor, 2);
                            bitField |= 4;
                        break;

                        default:
                            throw new UnknownFieldException(elementIndex);
                    }
                }
            }
            // The structure is closed before construction, so a missing element is reported by the
            // constructor after the input object has been consumed.
            input.endStructure(descriptor);
            return new EntityLoginInfo(bitField, stringUserId, stringToken, stringRefreshToken, null);
        }

        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Every element is written, because none is optional.
         */
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntityLoginInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.getUserId());
            output.encodeStringElement(descriptor, 1, value.getToken());
            output.encodeStringElement(descriptor, 2, value.getRefreshToken());
            output.endStructure(descriptor);
        }

        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        static {
            final PluginGeneratedSerialDescriptor serialDescriptor =
                new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityLoginInfo", INSTANCE, 3);
            // Each addElement call passes false, marking the element as required. The wire names
            // match the Java field names.
            serialDescriptor.addElement("userId", false);
            serialDescriptor.addElement("token", false);
            serialDescriptor.addElement("refreshToken", false);
            descriptor = serialDescriptor;
        }
    }
}
