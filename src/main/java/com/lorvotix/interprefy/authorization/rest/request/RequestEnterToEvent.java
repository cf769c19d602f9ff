/*
 * Carries a login token and a user name for entering an event and converts them with
 * kotlinx.serialization. Objects are built by the $serializer: deserialize collects the fields,
 * records in a bit set which ones arrived, and passes that set to the marker-taking constructor
 * for checking. serialize always writes both fields in element order, writing the user name even
 * when it is null. Companion.serializer() returns the single serializer instance.
 */
package com.lorvotix.interprefy.authorization.rest.request;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class RequestEnterToEvent {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String loginToken;
    @Nullable
    public final String userName;

    // Used by the serializer; both fields are required.
    public RequestEnterToEvent(int seen, String loginToken, String userName, SerializationConstructorMarker marker) {
        // Mask 3 covers both bits. For example, seen = 1 (only loginToken read) fails the test,
        // and throwMissingFieldException reports the absent userName from the descriptor.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        // No defaults apply because both fields must have been read, but userName may still be
        // null if the input held an explicit null.
        this.loginToken = loginToken;
        this.userName = userName;
    }

    @NotNull
    public final String getLoginToken() {
        return loginToken;
    }

    @Nullable
    public final String getUserName() {
        return userName;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<RequestEnterToEvent> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<RequestEnterToEvent> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.authorization.rest.request.RequestEnterToEvent", INSTANCE, 2);
            // false marks the element required. userName is required too, so its key must appear
            // in the input even though its value may be null.
            generatedDescriptor.addElement("loginToken", false);
            generatedDescriptor.addElement("userName", false);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index 0 is a plain String and index 1 a nullable String, matching the descriptor and
            // the field types.
            KSerializer[] serializers = new KSerializer[2];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = new NullableSerializer<>(stringSerializer);
            return serializers;
        }

        @Override
        @NotNull
        public RequestEnterToEvent deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String loginToken;
            Object userName;
            int seen;
            // In sequential mode both elements are read in order and seen is set to 3 directly.
            if (composite.decodeSequentially()) {
                loginToken = composite.decodeStringElement(descriptor, 0);
                userName = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                // Starts from null values and an empty seen; the loop fills them as elements
                // arrive in any order.
                loginToken = null;
                userName = null;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        // -1 means the structure has no more elements.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            loginToken = composite.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            userName = composite.decodeNullableSerializableElement(descriptor, 1,
                                    StringSerializer.INSTANCE, userName);
                            seen |= 2;
                            break;
                        default:
                            // An index the descriptor does not know ends decoding with an
                            // exception.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // If loginToken was absent it is still null here, but the constructor's check throws
            // before any object is returned.
            return new RequestEnterToEvent(seen, loginToken, (String) userName, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull RequestEnterToEvent value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // There is no shouldEncodeElementDefault check, because required elements have no
            // defaults and so both are always written.
            composite.encodeStringElement(descriptor, 0, value.getLoginToken());
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE,
                    value.getUserName());
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
