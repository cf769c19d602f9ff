/*
 * Holds one record of twelve values: name, role, auth token, device id, active languages, two
 * toggles, channel type, and four optional flags. kotlinx.serialization reads and writes the
 * record through the nested $serializer. When decoding, each element goes into a local and sets
 * one bit in a seen mask. The mask then goes to the bitmask constructor, which rejects input that
 * lacks any of the first eight elements and sets the last four to false or null when they are
 * absent. Name, AuthToken and DeviceId are stored as plain strings and are wrapped again only at
 * the serializer boundary. The static ...Of accessors give the serializer its field reads.
 */
package com.lorvotix.interprefy.metadata.rest;

import app.core.UiRole;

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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class Metadata {
    /**
     * Lets callers get the KSerializer through Companion.serializer() without naming $serializer.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Stored as a raw String. It is boxed into Name only when encoding, so its wire form is
     * whatever Name's serializer writes, which is a bare string.
     */
    @NotNull
    public final String name;
    @NotNull
    public final UiRole role;
    @NotNull
    public final String authToken;
    /**
     * This field is written and read under the wire key "browserId" (element 3), not "deviceId".
     * Renaming the field leaves the payload unchanged, but editing the descriptor string would
     * break existing payloads.
     */
    @NotNull
    public final String deviceId;
    /**
     * Wire key is "activeInterpretLanguagesTypes". The element is not optional, so the key must be
     * present even when its value is null, because bit 0x10 is part of the required mask.
     */
    @Nullable
    public final ActiveLanguages activeLanguages;
    public final boolean incomingToggle;
    public final boolean outgoingToggle;
    /**
     * The only field not declared final, so it can be reassigned after construction. Because
     * equals and hashCode read it, a change alters both, including for an instance already placed
     * in a hash-based collection.
     */
    @NotNull
    public String channelType;
    /**
     * This field and the three after it are the optional elements 8 to 11. They default to false
     * or null when absent from the input.
     */
    public final boolean chairperson;
    @Nullable
    public final String moderatorLight;
    @Nullable
    public final Boolean isModeratorRoutingPanel;
    public final boolean cloneWindow;

    // Used by the generated serializer; seen holds one bit per decoded field.
    public Metadata(int seen, String name, UiRole role, String authToken, String deviceId,
            ActiveLanguages activeLanguages, boolean incomingToggle, boolean outgoingToggle, String channelType,
            boolean chairperson, String moderatorLight, Boolean isModeratorRoutingPanel, boolean cloneWindow,
            SerializationConstructorMarker serializationConstructorMarker) {
        // The mask 255 covers bits 0 to 7, the required elements. For example, seen = 0xFB has bit
        // 2 (authToken) clear, so 0xFB & 0xFF != 255 and the call throws, naming the missing
        // element, before any field is assigned.
        if (255 != (seen & 0xff)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 255, $serializer.INSTANCE.getDescriptor());
        }
        this.name = name;
        this.role = role;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.activeLanguages = activeLanguages;
        this.incomingToggle = incomingToggle;
        this.outgoingToggle = outgoingToggle;
        this.channelType = channelType;
        // For each optional bit that is clear, the default is used instead of the argument, so an
        // absent element never carries a stale value into the object.
        if ((seen & 0x100) == 0) {
            this.chairperson = false;
        } else {
            this.chairperson = chairperson;
        }
        if ((seen & 0x200) == 0) {
            this.moderatorLight = null;
        } else {
            this.moderatorLight = moderatorLight;
        }
        if ((seen & 0x400) == 0) {
            this.isModeratorRoutingPanel = null;
        } else {
            this.isModeratorRoutingPanel = isModeratorRoutingPanel;
        }
        if ((seen & 0x800) == 0) {
            this.cloneWindow = false;
        } else {
            this.cloneWindow = cloneWindow;
        }
    }

    /**
     * Same behaviour as the constructor above. The extra marker parameter only gives the
     * deserialize call, with its two trailing nulls, a distinct signature to resolve to.
     */
    public Metadata(int seen, String name, UiRole role, String authToken, String deviceId,
            ActiveLanguages activeLanguages, boolean incomingToggle, boolean outgoingToggle, String channelType,
            boolean chairperson, String moderatorLight, Boolean isModeratorRoutingPanel, boolean cloneWindow,
            SerializationConstructorMarker serializationConstructorMarker, DefaultConstructorMarker marker) {
        this(seen, name, role, authToken, deviceId, activeLanguages, incomingToggle, outgoingToggle, channelType,
                chairperson, moderatorLight, isModeratorRoutingPanel, cloneWindow, serializationConstructorMarker);
    }

    /**
     * Stores every argument exactly as given, with no null checks and no defaults applied.
     */
    public Metadata(String name, UiRole role, String authToken, String deviceId, ActiveLanguages activeLanguages,
            boolean incomingToggle, boolean outgoingToggle, String channelType, boolean chairperson,
            String moderatorLight, Boolean isModeratorRoutingPanel, boolean cloneWindow) {
        this.name = name;
        this.role = role;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.activeLanguages = activeLanguages;
        this.incomingToggle = incomingToggle;
        this.outgoingToggle = outgoingToggle;
        this.channelType = channelType;
        this.chairperson = chairperson;
        this.moderatorLight = moderatorLight;
        this.isModeratorRoutingPanel = isModeratorRoutingPanel;
        this.cloneWindow = cloneWindow;
    }

    // Applies the default value of each optional field whose bit is set in mask.
    public Metadata(String name, UiRole role, String authToken, String deviceId, ActiveLanguages activeLanguages,
            boolean incomingToggle, boolean outgoingToggle, String channelType, boolean chairperson,
            String moderatorLight, Boolean isModeratorRoutingPanel, boolean cloneWindow, int mask,
            DefaultConstructorMarker marker) {
        // Bits 0 to 7 of mask are ignored, so required values always come from the arguments. For
        // example, mask 0x900 sets chairperson and cloneWindow to false and keeps moderatorLight
        // and isModeratorRoutingPanel as passed. The trailing null selects the marker overload
        // below.
        this(name, role, authToken, deviceId, activeLanguages, incomingToggle, outgoingToggle, channelType,
                (mask & 0x100) != 0 ? false : chairperson, (mask & 0x200) != 0 ? null : moderatorLight,
                (mask & 0x400) != 0 ? null : isModeratorRoutingPanel, (mask & 0x800) != 0 ? false : cloneWindow, null);
    }

    public Metadata(String name, UiRole role, String authToken, String deviceId, ActiveLanguages activeLanguages,
            boolean incomingToggle, boolean outgoingToggle, String channelType, boolean chairperson,
            String moderatorLight, Boolean isModeratorRoutingPanel, boolean cloneWindow, DefaultConstructorMarker marker) {
        // Forwards unchanged to the primary constructor. The marker only distinguishes this
        // signature.
        this(name, role, authToken, deviceId, activeLanguages, incomingToggle, outgoingToggle, channelType,
                chairperson, moderatorLight, isModeratorRoutingPanel, cloneWindow);
    }

    /**
     * This accessor and the ones after it are what $serializer.serialize uses to read fields. Each
     * returns its field unchanged.
     */
    public static final ActiveLanguages activeLanguagesOf(Metadata metadata) {
        return metadata.activeLanguages;
    }

    public static final String authTokenOf(Metadata metadata) {
        return metadata.authToken;
    }

    public static final boolean chairpersonOf(Metadata metadata) {
        return metadata.chairperson;
    }

    public static final String channelTypeOf(Metadata metadata) {
        return metadata.channelType;
    }

    public static final boolean cloneWindowOf(Metadata metadata) {
        return metadata.cloneWindow;
    }

    public static final String deviceIdOf(Metadata metadata) {
        return metadata.deviceId;
    }

    public static final boolean incomingToggleOf(Metadata metadata) {
        return metadata.incomingToggle;
    }

    public static final String moderatorLightOf(Metadata metadata) {
        return metadata.moderatorLight;
    }

    public static final String nameOf(Metadata metadata) {
        return metadata.name;
    }

    public static final boolean outgoingToggleOf(Metadata metadata) {
        return metadata.outgoingToggle;
    }

    public static final UiRole roleOf(Metadata metadata) {
        return metadata.role;
    }

    public static final Boolean isModeratorRoutingPanelOf(Metadata metadata) {
        return metadata.isModeratorRoutingPanel;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Metadata)) {
            return false;
        }
        Metadata that = (Metadata) other;
        // Fields are compared in declaration order. The wrapper-typed strings use their static
        // equalsImpl0 helpers, the enum is compared by identity, and nullable fields use
        // Intrinsics.areEqual, so two nulls count as equal.
        if (!Name.equalsImpl0(this.name, that.name)) {
            return false;
        }
        if (this.role != that.role) {
            return false;
        }
        if (!AuthToken.equalsImpl0(this.authToken, that.authToken)) {
            return false;
        }
        if (!DeviceId.equalsImpl0(this.deviceId, that.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeLanguages, that.activeLanguages)) {
            return false;
        }
        if (this.incomingToggle != that.incomingToggle) {
            return false;
        }
        if (this.outgoingToggle != that.outgoingToggle) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, that.channelType)) {
            return false;
        }
        if (this.chairperson != that.chairperson) {
            return false;
        }
        if (!Intrinsics.areEqual(this.moderatorLight, that.moderatorLight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isModeratorRoutingPanel, that.isModeratorRoutingPanel)) {
            return false;
        }
        return this.cloneWindow == that.cloneWindow;
    }

    @Override
    public int hashCode() {
        // A polynomial with multiplier 31 over the same fields, in the same order as equals, so
        // equal objects hash alike. Booleans add 1 or 0 and null nullable fields add 0. name, role
        // and channelType must be non-null here. Two objects that differ only in cloneWindow hash
        // exactly 1 apart.
        int result = (((Name.hashCodeImpl(name) * 31 + role.hashCode()) * 31 + AuthToken.hashCodeImpl(authToken)) * 31
                + DeviceId.hashCodeImpl(deviceId)) * 31;
        result = (result + (activeLanguages == null ? 0 : activeLanguages.hashCode())) * 31;
        result = (result + (incomingToggle ? 1 : 0)) * 31;
        result = ((result + (outgoingToggle ? 1 : 0)) * 31 + channelType.hashCode()) * 31;
        result = (result + (chairperson ? 1 : 0)) * 31;
        result = (result + (moderatorLight == null ? 0 : moderatorLight.hashCode())) * 31;
        result = (result + (isModeratorRoutingPanel != null ? isModeratorRoutingPanel.hashCode() : 0)) * 31;
        return result + (cloneWindow ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The wrapper fields are rendered through their own toStringImpl, so a name "x" appears as
        // "Metadata(name=Name(name=x), ...".
        return "Metadata(name=" + Name.toStringImpl(name) + ", role=" + role + ", authToken="
                + AuthToken.toStringImpl(authToken) + ", deviceId=" + DeviceId.toStringImpl(deviceId)
                + ", activeLanguages=" + activeLanguages + ", incomingToggle=" + incomingToggle + ", outgoingToggle="
                + outgoingToggle + ", channelType=" + channelType + ", chairperson=" + chairperson
                + ", moderatorLight=" + moderatorLight + ", isModeratorRoutingPanel=" + isModeratorRoutingPanel
                + ", cloneWindow=" + cloneWindow + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Used by the static initializer of Companion at the top of the class.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<Metadata> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * A single stateless instance whose descriptor is built once in the static block and shared by
     * all encode and decode calls.
     */
    public static final class $serializer implements GeneratedSerializer<Metadata> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // Element indexes 0 to 11 here must match the indexes used in childSerializers,
            // deserialize and serialize, and the bit 1 << index in the seen mask. The second
            // argument of addElement marks an element optional and is true only for indexes 8 to
            // 11.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.metadata.rest.Metadata", INSTANCE, 12);
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("role", false);
            serialDescriptor.addElement("authToken", false);
            serialDescriptor.addElement("browserId", false);
            serialDescriptor.addElement("activeInterpretLanguagesTypes", false);
            serialDescriptor.addElement("incomingToggle", false);
            serialDescriptor.addElement("outgoingToggle", false);
            serialDescriptor.addElement("channelType", false);
            serialDescriptor.addElement("chairperson", true);
            serialDescriptor.addElement("moderatorLight", true);
            serialDescriptor.addElement("isModeratorRoutingPanel", true);
            serialDescriptor.addElement("cloneWindow", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[12];
            serializers[0] = Name.$serializer.INSTANCE;
            // The enum's serial name is "com.lorvotix.interprefy.metadata.rest.MetadataRoles"
            // rather than the Java type UiRole, and serialize and deserialize build the same
            // serializer, so all three must keep that name.
            serializers[1] = new EnumSerializer<>("com.lorvotix.interprefy.metadata.rest.MetadataRoles", UiRole.values());
            serializers[2] = AuthToken.$serializer.INSTANCE;
            serializers[3] = DeviceId.$serializer.INSTANCE;
            // Indexes 4, 9 and 10 are wrapped in NullableSerializer because those fields accept
            // null. Every other slot rejects null.
            serializers[4] = new NullableSerializer<>(ActiveLanguages.$serializer.INSTANCE);
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            serializers[5] = booleanSerializer;
            serializers[6] = booleanSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[7] = stringSerializer;
            serializers[8] = booleanSerializer;
            serializers[9] = new NullableSerializer<>(stringSerializer);
            serializers[10] = new NullableSerializer<>(booleanSerializer);
            serializers[11] = booleanSerializer;
            return serializers;
        }

        @Override
        @NotNull
        public Metadata deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // When the format reports sequential decoding, every element is read in index order
            // without lookup. seen is then set to 4095 (0xFFF, all twelve bits), so the
            // constructor keeps every decoded value.
            boolean sequential = composite.decodeSequentially();
            UiRole role = null;
            Name name;
            AuthToken authToken;
            DeviceId deviceId;
            ActiveLanguages activeLanguages;
            String moderatorLight;
            boolean chairperson;
            Boolean isModeratorRoutingPanel;
            boolean cloneWindow;
            boolean outgoingToggle;
            boolean incomingToggle;
            int seen;
            String channelType;
            if (sequential) {
                name = (Name) composite.decodeSerializableElement(descriptor, 0, Name.$serializer.INSTANCE, null);
                role = composite.decodeSerializableElement(descriptor, 1,
                        new EnumSerializer<>("com.lorvotix.interprefy.metadata.rest.MetadataRoles", UiRole.values()),
                        null);
                authToken = (AuthToken) composite.decodeSerializableElement(descriptor, 2,
                        AuthToken.$serializer.INSTANCE, null);
                deviceId = (DeviceId) composite.decodeSerializableElement(descriptor, 3,
                        DeviceId.$serializer.INSTANCE, null);
                activeLanguages = composite.decodeNullableSerializableElement(descriptor, 4,
                        ActiveLanguages.$serializer.INSTANCE, null);
                incomingToggle = composite.decodeBooleanElement(descriptor, 5);
                outgoingToggle = composite.decodeBooleanElement(descriptor, 6);
                channelType = composite.decodeStringElement(descriptor, 7);
                chairperson = composite.decodeBooleanElement(descriptor, 8);
                moderatorLight = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE,
                        null);
                isModeratorRoutingPanel = composite.decodeNullableSerializableElement(descriptor, 10,
                        BooleanSerializer.INSTANCE, null);
                cloneWindow = composite.decodeBooleanElement(descriptor, 11);
                seen = 4095;
            } else {
                // In the keyed path the locals start as null or false, so any element absent from
                // the input reaches the constructor with these values. role is initialised to null
                // where it is declared.
                name = null;
                activeLanguages = null;
                isModeratorRoutingPanel = null;
                authToken = null;
                channelType = null;
                boolean reading = true;
                seen = 0;
                outgoingToggle = false;
                incomingToggle = false;
                chairperson = false;
                cloneWindow = false;
                deviceId = null;
                moderatorLight = null;
                while (reading) {
                    // decodeElementIndex returns the index of the next element in the input, or -1
                    // when the structure ends. Each case ORs in bit 1 << index. For example, input
                    // that carries only elements 0 to 7 leaves seen = 0xFF, which passes the
                    // required check and defaults the last four. Any other index throws
                    // UnknownFieldException.
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            // If a key repeats, it is decoded again with the previous value passed
                            // as the old value, and its bit is simply set again.
                            name = (Name) composite.decodeSerializableElement(descriptor, 0,
                                    Name.$serializer.INSTANCE, name);
                            seen |= 1;
                            continue;
                        case 1:
                            role = composite.decodeSerializableElement(descriptor, 1,
                                    new EnumSerializer<>("com.lorvotix.interprefy.metadata.rest.MetadataRoles",
                                            UiRole.values()),
                                    role);
                            seen |= 2;
                            continue;
                        case 2:
                            authToken = (AuthToken) composite.decodeSerializableElement(descriptor, 2,
                                    AuthToken.$serializer.INSTANCE, authToken);
                            seen |= 4;
                            continue;
                        case 3:
                            deviceId = (DeviceId) composite.decodeSerializableElement(descriptor, 3,
                                    DeviceId.$serializer.INSTANCE, deviceId);
                            seen |= 8;
                            continue;
                        case 4:
                            activeLanguages = composite.decodeNullableSerializableElement(descriptor, 4,
                                    ActiveLanguages.$serializer.INSTANCE, activeLanguages);
                            seen |= 0x10;
                            continue;
                        case 5:
                            incomingToggle = composite.decodeBooleanElement(descriptor, 5);
                            seen |= 0x20;
                            continue;
                        case 6:
                            outgoingToggle = composite.decodeBooleanElement(descriptor, 6);
                            seen |= 0x40;
                            continue;
                        case 7:
                            channelType = composite.decodeStringElement(descriptor, 7);
                            seen |= 0x80;
                            continue;
                        case 8:
                            chairperson = composite.decodeBooleanElement(descriptor, 8);
                            seen |= 0x100;
                            continue;
                        case 9:
                            moderatorLight = composite.decodeNullableSerializableElement(descriptor, 9,
                                    StringSerializer.INSTANCE, moderatorLight);
                            seen |= 0x200;
                            continue;
                        case 10:
                            isModeratorRoutingPanel = composite.decodeNullableSerializableElement(descriptor, 10,
                                    BooleanSerializer.INSTANCE, isModeratorRoutingPanel);
                            seen |= 0x400;
                            continue;
                        case 11:
                            cloneWindow = composite.decodeBooleanElement(descriptor, 11);
                            seen |= 0x800;
                            continue;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before the object is built, so the decoder's position is
            // finished whether or not construction then throws.
            composite.endStructure(descriptor);
            Metadata metadata;
            // Wrappers are unboxed to raw strings. An absent required wrapper stays null, but the
            // constructor's mask check throws before that null can be stored. The two trailing
            // nulls select the marker overload.
            metadata = new Metadata(seen, name != null ? name.unboxImpl() : null, role,
                    authToken != null ? authToken.unbox() : null, deviceId != null ? deviceId.unbox() : null,
                    activeLanguages, incomingToggle, outgoingToggle, channelType, chairperson, moderatorLight,
                    isModeratorRoutingPanel, cloneWindow, null, null);
            return metadata;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull Metadata value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Name.$serializer nameSerializer = Name.$serializer.INSTANCE;
            // Elements 0 to 7 are always written in index order. Wrapper fields are boxed first so
            // that their own serializers emit them.
            Name name = Name.box(Metadata.nameOf(value));
            composite.encodeSerializableElement(descriptor, 0, nameSerializer, name);
            composite.encodeSerializableElement(descriptor, 1,
                    new EnumSerializer<>("com.lorvotix.interprefy.metadata.rest.MetadataRoles", UiRole.values()),
                    Metadata.roleOf(value));
            composite.encodeSerializableElement(descriptor, 2, AuthToken.$serializer.INSTANCE,
                    AuthToken.box(Metadata.authTokenOf(value)));
            composite.encodeSerializableElement(descriptor, 3, DeviceId.$serializer.INSTANCE,
                    DeviceId.box(Metadata.deviceIdOf(value)));
            composite.encodeNullableSerializableElement(descriptor, 4, ActiveLanguages.$serializer.INSTANCE,
                    Metadata.activeLanguagesOf(value));
            composite.encodeBooleanElement(descriptor, 5, Metadata.incomingToggleOf(value));
            composite.encodeBooleanElement(descriptor, 6, Metadata.outgoingToggleOf(value));
            composite.encodeStringElement(descriptor, 7, Metadata.channelTypeOf(value));
            // Each optional element is skipped when it equals its default and the format does not
            // ask for defaults. Decoding then leaves its bit clear and restores that same default,
            // so the value survives a round trip. For example, chairperson = false with defaults
            // off writes no element 8 and reads back as false.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || Metadata.chairpersonOf(value)) {
                composite.encodeBooleanElement(descriptor, 8, Metadata.chairpersonOf(value));
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || Metadata.moderatorLightOf(value) != null) {
                composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE,
                        Metadata.moderatorLightOf(value));
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10)
                    || Metadata.isModeratorRoutingPanelOf(value) != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer.INSTANCE,
                        Metadata.isModeratorRoutingPanelOf(value));
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || Metadata.cloneWindowOf(value)) {
                composite.encodeBooleanElement(descriptor, 11, Metadata.cloneWindowOf(value));
            }
            // Must follow the last element so the encoder can close the structure.
            composite.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // Metadata has no type parameters, so the library's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
