/*
 * Holds the MFA parameters, a token, and an optional passcode and user name for a login request,
 * and converts them with kotlinx.serialization. RestClient.loginMfa takes it as its request body.
 * The $serializer reads the elements, tracks which ones appeared in a bit set and hands that set
 * to the marker-taking constructor, which enforces the two required fields and sets the others to
 * null. On writing, serialize reads the fields through the static getters and omits null optional
 * fields unless the format asks for defaults.
 */
package com.lorvotix.interprefy.authorization.rest.request;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class RequestLoginMfa {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Serialized under the element name "mfa", not under the field name.
     */
    @NotNull
    public final MfaCodeRequestData mfaParams;
    @NotNull
    public final String token;
    @Nullable
    public final String twoFactorAuthPassCode;
    @Nullable
    public final String userName;

    // Used by the serializer; "mfa" and "token" are required, the rest default to null.
    public RequestLoginMfa(int seen, MfaCodeRequestData mfaParams, String token, String twoFactorAuthPassCode,
            String userName, SerializationConstructorMarker marker) {
        // Bits 1 and 2 stand for mfa and token. For example, seen = 13 (binary 1101) lacks bit 2,
        // so the missing token is reported.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.mfaParams = mfaParams;
        this.token = token;
        // Bit 4 stands for twoFactorAuthPassCode and bit 8 for userName; with seen = 3 both end up
        // null.
        if ((seen & 4) == 0) {
            this.twoFactorAuthPassCode = null;
        } else {
            this.twoFactorAuthPassCode = twoFactorAuthPassCode;
        }
        if ((seen & 8) == 0) {
            this.userName = null;
        } else {
            this.userName = userName;
        }
    }

    /**
     * Direct construction makes no presence check and stores the arguments as given.
     */
    public RequestLoginMfa(@NotNull MfaCodeRequestData mfaParams, @NotNull String token,
            @Nullable String twoFactorAuthPassCode, @Nullable String userName) {
        this.mfaParams = mfaParams;
        this.token = token;
        this.twoFactorAuthPassCode = twoFactorAuthPassCode;
        this.userName = userName;
    }

    /**
     * These static accessors take the instance as an argument, and serialize reads every field
     * through them.
     */
    public static final MfaCodeRequestData getMfaParams(RequestLoginMfa request) {
        return request.mfaParams;
    }

    public static final String getTwoFactorAuthPassCode(RequestLoginMfa request) {
        return request.twoFactorAuthPassCode;
    }

    public static final String getToken(RequestLoginMfa request) {
        return request.token;
    }

    public static final String getUserName(RequestLoginMfa request) {
        return request.userName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestLoginMfa)) {
            return false;
        }
        RequestLoginMfa request = (RequestLoginMfa) other;
        // All four fields must match. areEqual compares the nested MFA data with its equals and
        // treats null as equal to null.
        if (!Intrinsics.areEqual(mfaParams, request.mfaParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(token, request.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(twoFactorAuthPassCode, request.twoFactorAuthPassCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(userName, request.userName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // mfaParams and token are used without null checks, relying on their NotNull contract; the
        // nullable fields add 0 when null.
        int result = (mfaParams.hashCode() * 31 + token.hashCode()) * 31;
        String twoFactorAuthPassCode = this.twoFactorAuthPassCode;
        result = (result + (twoFactorAuthPassCode == null ? 0 : twoFactorAuthPassCode.hashCode())) * 31;
        String userName = this.userName;
        return result + (userName != null ? userName.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The passcode is printed under the label mfaPassCode.
        return "RequestLoginMfa(mfaParams=" + mfaParams + ", token=" + token + ", mfaPassCode="
                + twoFactorAuthPassCode + ", userName=" + userName + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<RequestLoginMfa> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<RequestLoginMfa> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.authorization.rest.request.RequestLoginMfa", INSTANCE, 4);
            // The element names are the serial keys, and the order here sets the bit each field
            // gets in seen.
            generatedDescriptor.addElement("mfa", false);
            generatedDescriptor.addElement("token", false);
            generatedDescriptor.addElement("twoFactorAuthPassCode", true);
            generatedDescriptor.addElement("userName", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[4];
            // Index 0 reuses the nested MfaCodeRequestData serializer, and the nullable wrappers
            // at 2 and 3 allow explicit nulls for the optional fields.
            serializers[0] = MfaCodeRequestData.$serializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[1] = stringSerializer;
            serializers[2] = new NullableSerializer<>(stringSerializer);
            serializers[3] = new NullableSerializer<>(stringSerializer);
            return serializers;
        }

        @Override
        @NotNull
        public RequestLoginMfa deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Object mfaParams;
            Object twoFactorAuthPassCode;
            Object userName;
            String token;
            int seen;
            // In sequential mode all four elements are read in order, so seen is 15 (all four
            // bits).
            if (composite.decodeSequentially()) {
                mfaParams = composite.decodeSerializableElement(descriptor, 0, MfaCodeRequestData.$serializer.INSTANCE,
                        null);
                token = composite.decodeStringElement(descriptor, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                twoFactorAuthPassCode = composite.decodeNullableSerializableElement(descriptor, 2, stringSerializer,
                        null);
                userName = composite.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null);
                seen = 15;
            } else {
                mfaParams = null;
                token = null;
                twoFactorAuthPassCode = null;
                userName = null;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // Elements arrive in input order; -1 ends the loop and an unknown index throws
                    // UnknownFieldException.
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            mfaParams = composite.decodeSerializableElement(descriptor, 0,
                                    MfaCodeRequestData.$serializer.INSTANCE, mfaParams);
                            seen |= 1;
                            break;
                        case 1:
                            token = composite.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            twoFactorAuthPassCode = composite.decodeNullableSerializableElement(descriptor, 2,
                                    StringSerializer.INSTANCE, twoFactorAuthPassCode);
                            seen |= 4;
                            break;
                        case 3:
                            userName = composite.decodeNullableSerializableElement(descriptor, 3,
                                    StringSerializer.INSTANCE, userName);
                            seen |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // seen decides how the constructor treats each field: a missing required field throws
            // there, and missing optional fields become null.
            return new RequestLoginMfa(seen, (MfaCodeRequestData) mfaParams, token, (String) twoFactorAuthPassCode,
                    (String) userName, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull RequestLoginMfa value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The required elements are written unconditionally, the nested MFA data first and
            // then the token.
            composite.encodeSerializableElement(descriptor, 0, MfaCodeRequestData.$serializer.INSTANCE,
                    RequestLoginMfa.getMfaParams(value));
            composite.encodeStringElement(descriptor, 1, RequestLoginMfa.getToken(value));
            // Optional fields are skipped while null unless the format asks for defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 2)
                    || RequestLoginMfa.getTwoFactorAuthPassCode(value) != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE,
                        RequestLoginMfa.getTwoFactorAuthPassCode(value));
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || RequestLoginMfa.getUserName(value) != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE,
                        RequestLoginMfa.getUserName(value));
            }
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
