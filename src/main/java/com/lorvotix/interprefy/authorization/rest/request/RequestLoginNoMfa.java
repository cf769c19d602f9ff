/*
 * Holds a login request body with a required token and an optional userName, and maps it to and
 * from kotlinx.serialization formats. Companion.serializer hands out the single $serializer
 * instance, whose descriptor fixes element 0 as token and element 1 as userName. deserialize
 * records which elements arrived in a bit mask and passes it to the mask-taking constructor, which
 * throws when the token bit is absent and defaults userName to null. serialize always writes token
 * and writes userName only when it is non-null or the format asks for defaults.
 */
package com.lorvotix.interprefy.authorization.rest.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class RequestLoginNoMfa {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String token;
    @Nullable
    public final String userName;

    // Used by the generated serializer; bit 0 of seen marks token, bit 1 marks userName.
    public RequestLoginNoMfa(int seen, String token, String userName, SerializationConstructorMarker marker) {
        // Bit 0 must be set: for input that only carried userName, seen is 2, 2 & 1 is 0, and the
        // missing-field exception is thrown using the descriptor to name what was absent.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.token = token;
        if ((seen & 2) == 0) {
            // An absent userName falls back to null, which is what makes element 1 optional in the
            // descriptor.
            this.userName = null;
        } else {
            this.userName = userName;
        }
    }

    public RequestLoginNoMfa(@NotNull String token, @Nullable String userName) {
        // Rejects a null token with an exception before any field is assigned.
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.userName = userName;
    }

    /**
     * Static accessors through which serialize reads the fields.
     */
    public static final String getToken(RequestLoginNoMfa request) {
        return request.token;
    }

    public static final String getUserName(RequestLoginNoMfa request) {
        return request.userName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestLoginNoMfa)) {
            return false;
        }
        RequestLoginNoMfa requestLoginNoMfa = (RequestLoginNoMfa) obj;
        // Intrinsics.areEqual compares null-safely, so two requests with the same token and both
        // userName values null are equal.
        return Intrinsics.areEqual(this.token, requestLoginNoMfa.token) && Intrinsics.areEqual(this.userName, requestLoginNoMfa.userName);
    }

    @Override
    public int hashCode() {
        // Combines as 31 * token hash plus userName hash, with 0 for a null userName, so objects
        // equal under equals get the same code.
        int hashCode = this.token.hashCode() * 31;
        String str = this.userName;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "RequestLoginNoMfa(token=" + this.token + ", userName=" + this.userName + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Entry point kotlinx.serialization uses to find this class's serializer; it returns the
         * shared singleton rather than a new object.
         */
        @NotNull
        public final KSerializer<RequestLoginNoMfa> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<RequestLoginNoMfa> {

        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor takes the
            // serializer as its owner.
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The serial name is the fully qualified class name and the element count is 2; the
            // order of addElement calls sets the indices 0 and 1 used by deserialize and
            // serialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.request.RequestLoginNoMfa", serializer, 2);
            // The false flag makes token required, and true on the next line makes userName
            // optional.
            serialDescriptor.addElement("token", false);
            serialDescriptor.addElement("userName", true);
            descriptor = serialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Order must match the element indices: plain strings for token, a nullable wrapper
            // for userName.
            return new KSerializer[]{StringSerializer.INSTANCE, new NullableSerializer(StringSerializer.INSTANCE)};
        }

        @Override
        @NotNull
        public RequestLoginNoMfa deserialize(@NotNull Decoder decoder) {
            String token;
            String userName;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            // In sequential mode the decoder supplies every element in index order, so both are
            // read once and seen is 3 (both bits).
            if (compositeDecoder.decodeSequentially()) {
                token = compositeDecoder.decodeStringElement(descriptor, 0);
                Object decodedUserName = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                seen = 3;
                userName = (String) decodedUserName;
            } else {
                String decodedToken = null;
                String decodedUserName = null;
                boolean reading = true;
                int mask = 0;
                while (reading) {
                    // Otherwise indices arrive in any order until -1 marks the end; an index other
                    // than 0 or 1 throws UnknownFieldException, and a repeated element overwrites
                    // the earlier value.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedToken = compositeDecoder.decodeStringElement(descriptor, 0);
                        mask |= 1;
                    } else if (index != 1) {
                        throw new UnknownFieldException(index);
                    } else {
                        // The earlier userName is passed as the old value for the decoder to use
                        // when merging.
                        decodedUserName = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, decodedUserName);
                        mask |= 2;
                    }
                }
                token = decodedToken;
                userName = decodedUserName;
                seen = mask;
            }
            // The structure is closed before construction, so validation of the mask happens after
            // all input is consumed; for example input carrying only userName yields mask 2 and
            // fails in the constructor.
            compositeDecoder.endStructure(descriptor);
            return new RequestLoginNoMfa(seen, token, userName, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull RequestLoginNoMfa value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // token is written unconditionally as element 0.
            compositeEncoder.encodeStringElement(descriptor, 0, RequestLoginNoMfa.getToken(value));
            // userName is optional and only written when non-null or when defaults are encoded
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || RequestLoginNoMfa.getUserName(value) != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, RequestLoginNoMfa.getUserName(value));
            }
            compositeEncoder.endStructure(descriptor);
        }
    }
}
