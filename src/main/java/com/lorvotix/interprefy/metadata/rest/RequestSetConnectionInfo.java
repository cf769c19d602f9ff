/*
 * Describes the request body that ties a session id to a metadata string and a role, and converts
 * it to and from kotlinx.serialization formats. The Companion factories build the metadata through
 * ConnectionMetadataFactory for incoming or outgoing connections, and leave the role at its
 * default of "PUBLISHER" through the mask constructor. On input, $serializer reads the fields in
 * any order and records each one it sees as a bit. It hands that mask to the seen-aware
 * constructor, which rejects input that lacks metadata or sessionId. On output, the session id
 * goes through the SessionId serializer, and the role is left out while it equals the default,
 * unless the format asks for defaults.
 */
package com.lorvotix.interprefy.metadata.rest;

import app.core.ConnectionMetadataFactory;
import app.core.ConnectionRole;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable: all three fields are final and set once in a constructor. sessionId is kept as a
 * plain String and is wrapped in SessionId only by serialize.
 */
@Serializable
public final class RequestSetConnectionInfo {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Metadata string built by ConnectionMetadataFactory in the Companion factories; it is element
     * 0 and required on input.
     */
    @NotNull
    public final String metadata;
    /**
     * Element 1. It is written and read through SessionId's inline serializer, so it appears as a
     * single string value, not as a nested object.
     */
    @NotNull
    public final String sessionId;
    /**
     * Element 2, optional on input. When it is absent the value becomes "PUBLISHER", and serialize
     * skips it while it holds that value.
     */
    @NotNull
    public final String role;

    /**
     * Constructor used by deserialize. Bit 1 of seen marks metadata, bit 2 sessionId and bit 4
     * role. Example: input holding only metadata and role gives seen = 5, and 5 & 3 = 1, which is
     * not 3, so the missing-field exception is thrown with the descriptor that names the absent
     * element.
     */
    public RequestSetConnectionInfo(int seen, String metadata, String sessionId, String role,
            SerializationConstructorMarker serializationConstructorMarker) {
        // metadata и sessionId обязательны, role берется по умолчанию, если ее нет
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.metadata = metadata;
        this.sessionId = sessionId;
        // A role decoded from input is kept as is, even when it equals the default; only an absent
        // role is replaced.
        if ((seen & 4) == 0) {
            this.role = "PUBLISHER";
        } else {
            this.role = role;
        }
    }

    /**
     * Overload that takes one more marker, so deserialize can pass null for both markers; it
     * forwards every other argument unchanged.
     */
    public RequestSetConnectionInfo(int seen, String metadata, String sessionId, String role,
            SerializationConstructorMarker serializationConstructorMarker,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(seen, metadata, sessionId, role, serializationConstructorMarker);
    }

    /**
     * Stores its arguments as given, with no checks. The factories reach it through the mask
     * overload.
     */
    public RequestSetConnectionInfo(String metadata, String sessionId, String role) {
        this.metadata = metadata;
        this.sessionId = sessionId;
        this.role = role;
    }

    // Бит 4 в маске означает, что role берется по умолчанию
    public RequestSetConnectionInfo(String metadata, String sessionId, String role, int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Example: the factories pass role null with mask 4, and 4 & 4 != 0, so the stored role
        // becomes "PUBLISHER". With mask 0 the given role is stored, even when it is null.
        this(metadata, sessionId, (mask & 4) != 0 ? "PUBLISHER" : role);
    }

    /**
     * Single shared serializer, returned by Companion.serializer() and used by the seen
     * constructor's error path. Its descriptor fixes the element order as metadata, sessionId,
     * role.
     */
    public static final class $serializer implements GeneratedSerializer<RequestSetConnectionInfo> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            RequestSetConnectionInfo.$serializer serializer = new RequestSetConnectionInfo.$serializer();
            INSTANCE = serializer;
            // The element indices 0, 1 and 2 set here must match the indices used in deserialize
            // and serialize and the seen bits 1, 2 and 4. Only role is marked optional, which lets
            // formats skip it.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                    new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.metadata.rest.RequestSetConnectionInfo", serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("metadata", false);
            pluginGeneratedSerialDescriptor.addElement("sessionId", false);
            pluginGeneratedSerialDescriptor.addElement("role", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Same order as the descriptor. Element 1 uses SessionId's serializer rather than a
            // string serializer, as serialize and deserialize do.
            return new KSerializer[]{
                StringSerializer.INSTANCE,
                SessionId.$serializer.INSTANCE,
                StringSerializer.INSTANCE
            };
        }

        @Override
        @NotNull
        public RequestSetConnectionInfo deserialize(@NotNull Decoder decoder) {
            int seen;
            String metadata;
            Object sessionIdElement;
            String role;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // Sequential decoding supplies every element in order, so all three bits are set at
            // once (1|2|4 = 7) and the role default never applies.
            if (beginStructure.decodeSequentially()) {
                metadata = beginStructure.decodeStringElement(descriptor2, 0);
                sessionIdElement = beginStructure.decodeSerializableElement(descriptor2, 1, SessionId.$serializer.INSTANCE, null);
                role = beginStructure.decodeStringElement(descriptor2, 2);
                seen = 7;
            } else {
                metadata = null;
                role = null;
                sessionIdElement = null;
                seen = 0;
                // Index-driven loop: the decoder reports which element comes next, so fields may
                // arrive in any order or be absent, and -1 ends the structure.
                boolean decoding = true;
                while (decoding) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else if (decodeElementIndex == 0) {
                        metadata = beginStructure.decodeStringElement(descriptor2, 0);
                        // OR-ing the bit leaves seen unchanged if a key repeats, while the later
                        // string replaces the earlier one.
                        seen |= 1;
                    } else if (decodeElementIndex == 1) {
                        sessionIdElement = beginStructure.decodeSerializableElement(descriptor2, 1, SessionId.$serializer.INSTANCE, sessionIdElement);
                        seen |= 2;
                    } else if (decodeElementIndex != 2) {
                        // Any index other than -1, 0, 1 or 2 makes the whole decode fail.
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        role = beginStructure.decodeStringElement(descriptor2, 2);
                        seen |= 4;
                    }
                }
            }
            // The structure is closed before the object is built, so the constructor's
            // missing-field check runs only after all input has been read.
            beginStructure.endStructure(descriptor2);
            SessionId sessionId = (SessionId) sessionIdElement;
            // sessionIdElement is null only when element 1 never appeared. Then bit 2 is clear and
            // the constructor throws before it stores anything.
            RequestSetConnectionInfo requestSetConnectionInfo = new RequestSetConnectionInfo(seen, metadata, sessionId != null ? sessionId.unbox() : null, role, null, null);
            return requestSetConnectionInfo;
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
        public void serialize(@NotNull Encoder encoder, @NotNull RequestSetConnectionInfo requestSetConnectionInfo) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(requestSetConnectionInfo, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            beginStructure.encodeStringElement(descriptor2, 0, RequestSetConnectionInfo.getMetadata(requestSetConnectionInfo));
            beginStructure.encodeSerializableElement(descriptor2, 1, SessionId.$serializer.INSTANCE, SessionId.box(RequestSetConnectionInfo.getSessionId(requestSetConnectionInfo)));
            // Example: with role "PUBLISHER" and a format that does not encode defaults, element 2
            // is skipped, while any other role is always written. Decoding the shorter output
            // restores "PUBLISHER" through the absent-bit default, so the round trip keeps the
            // value.
            if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || !Intrinsics.areEqual(RequestSetConnectionInfo.getRole(requestSetConnectionInfo), "PUBLISHER")) {
                beginStructure.encodeStringElement(descriptor2, 2, RequestSetConnectionInfo.getRole(requestSetConnectionInfo));
            }
            beginStructure.endStructure(descriptor2);
        }
    }

    /**
     * Static accessors that serialize uses to read the fields of the instance it is given.
     */
    public static final String getMetadata(RequestSetConnectionInfo info) {
        return info.metadata;
    }

    public static final String getRole(RequestSetConnectionInfo info) {
        return info.role;
    }

    public static final String getSessionId(RequestSetConnectionInfo info) {
        return info.sessionId;
    }

    /**
     * Each factory follows one pattern: check that its arguments are non-null, build the metadata,
     * and create the request with role null and mask 4 so the role becomes "PUBLISHER".
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Создает информацию о входящем соединении.
         *
         * @param sessionId id сессии
         * @param authToken токен авторизации
         * @param name      имя
         * @param deviceId  идентификатор устройства
         */
        @NotNull
        public final RequestSetConnectionInfo createIncomingConnection(
            @NotNull String sessionId,
            @NotNull String authToken,
            @NotNull String name,
            @NotNull String deviceId
        ) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            // sessionId is stored as given. The factories differ only in the metadata: which
            // builder they call, the language argument and the ConnectionRole.
            return new RequestSetConnectionInfo(ConnectionMetadataFactory.buildMetadata(authToken, name, deviceId, null, ConnectionRole.INCOMING), sessionId, null, 4, null);
        }

        /**
         * Создает информацию об исходящем соединении.
         *
         * @param sessionId id сессии
         * @param authToken токен авторизации
         * @param name      имя
         * @param deviceId  идентификатор устройства
         */
        @NotNull
        public final RequestSetConnectionInfo createOutgoingConnection(
            @NotNull String sessionId,
            @NotNull String authToken,
            @NotNull String name,
            @NotNull String deviceId
        ) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            return new RequestSetConnectionInfo(ConnectionMetadataFactory.buildMetadata(authToken, name, deviceId, null, ConnectionRole.OUTGOING), sessionId, null, 4, null);
        }

        /**
         * Создает информацию о входящем соединении с пустыми активными языками.
         *
         * @param sessionId id сессии
         * @param authToken токен авторизации
         * @param name      имя
         * @param deviceId  идентификатор устройства
         */
        @NotNull
        public final RequestSetConnectionInfo createIncomingWithLanguages(
            @NotNull String sessionId,
            @NotNull String authToken,
            @NotNull String name,
            @NotNull String deviceId
        ) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            // Unlike createIncomingConnection, this passes a new ActiveLanguages rather than null;
            // what it holds is decided by that class.
            return new RequestSetConnectionInfo(ConnectionMetadataFactory.buildMetadata(authToken, name, deviceId, new ActiveLanguages(null, null, 3, null), ConnectionRole.INCOMING), sessionId, null, 4, null);
        }

        /**
         * Создает информацию о входящем соединении через альтернативные метаданные.
         *
         * @param sessionId id сессии
         * @param authToken токен авторизации
         * @param name      имя
         * @param deviceId  идентификатор устройства
         */
        @NotNull
        public final RequestSetConnectionInfo createIncomingAlternate(
            @NotNull String sessionId,
            @NotNull String authToken,
            @NotNull String name,
            @NotNull String deviceId
        ) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            // Same as createIncomingConnection, except that buildAlternateMetadata produces the
            // metadata.
            return new RequestSetConnectionInfo(ConnectionMetadataFactory.buildAlternateMetadata(authToken, name, deviceId, null, ConnectionRole.INCOMING), sessionId, null, 4, null);
        }

        /**
         * Создает информацию об исходящем соединении через альтернативные метаданные
         * с пустыми активными языками.
         *
         * @param sessionId id сессии
         * @param authToken токен авторизации
         * @param name      имя
         * @param deviceId  идентификатор устройства
         */
        @NotNull
        public final RequestSetConnectionInfo createOutgoingAlternate(
            @NotNull String sessionId,
            @NotNull String authToken,
            @NotNull String name,
            @NotNull String deviceId
        ) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            Intrinsics.checkNotNullParameter(authToken, "authToken");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            // Combines the alternate builder, an ActiveLanguages instance and
            // ConnectionRole.OUTGOING; the role still defaults through mask 4.
            return new RequestSetConnectionInfo(ConnectionMetadataFactory.buildAlternateMetadata(authToken, name, deviceId, new ActiveLanguages(null, null, 3, null), ConnectionRole.OUTGOING), sessionId, null, 4, null);
        }

        /**
         * Возвращает сериализатор для <code>RequestSetConnectionInfo</code>.
         */
        @NotNull
        public final KSerializer<RequestSetConnectionInfo> serializer() {
            // Returns the same shared instance that RequestSetConnectionInfo uses internally, so
            // both paths encode identically.
            return $serializer.INSTANCE;
        }
    }
}
