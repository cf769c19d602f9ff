/*
 * Holds one entity's settings and converts them to and from serialized form through
 * kotlinx.serialization. Decoding goes through the nested $serializer. It reads elements by index
 * into locals, records each index it sees in an int bit mask, and passes both to the marker
 * constructor. That constructor throws when the id or interfaceType bit is missing and fills in
 * defaults for the other absent elements: null for the names and logo, Boolean.TRUE for the six
 * flags, and a default Toggles. Encoding walks the same twelve indices and skips an optional
 * element equal to that default unless the format asks for defaults. The static descriptor fixes
 * element order, wire names and which elements are required.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.NullableSerializer;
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
public final class EntityEvent {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned only after the constructor has checked that element 0 was present.
     */
    @NotNull
    public final String id;

    /**
     * Read and written under the wire name "name", not "internalName"; null when the element is
     * absent.
     */
    @Nullable
    public final String internalName;

    /**
     * Read and written under the wire name "displayName"; null when the element is absent.
     */
    @Nullable
    public final String publicName;

    @Nullable
    public final EntityLogoData logoData;

    /**
     * All six Boolean flags default to Boolean.TRUE when their element is absent, but an explicit
     * null in the input is kept as null.
     */
    @Nullable
    public final Boolean allowSourceAudio;

    @Nullable
    public final Boolean allowSourceVideo;

    @Nullable
    public final Boolean allowAudienceVideo;

    @Nullable
    public final Boolean audienceAccessToFloor;

    /**
     * Read and written under the wire name "audienceAccessToAutoVolumeMobile".
     */
    @Nullable
    public final Boolean audienceAccessToAutoVolume;

    @Nullable
    public final Boolean floorToLanguageOnInterpreterSilence;

    /**
     * Read and written as "webInterfaceOption". The element must be present in the input, although
     * its value may be null.
     */
    @Nullable
    public final String interfaceType;

    /**
     * Falls back to a default Toggles instance when the element is absent.
     */
    @Nullable
    public final Toggles toggles;

    /**
     * seen is the bit mask of element indices actually read, with bit i for element i. A clear bit
     * makes the constructor ignore the matching argument and store the field's default. A set bit
     * stores the argument as is, even when it is null. The marker argument is not used.
     */
    public EntityEvent(int seen, String id, String internalName, String publicName, EntityLogoData logoData,
            Boolean allowSourceAudio, Boolean allowSourceVideo, Boolean allowAudienceVideo,
            Boolean audienceAccessToFloor, Boolean audienceAccessToAutoVolume,
            Boolean floorToLanguageOnInterpreterSilence, String interfaceType, Toggles toggles,
            SerializationConstructorMarker marker) {
        // id (bit 0) and interfaceType (bit 10) are required elements
        if (1025 != (seen & 0x401)) {
            // Example: an input with only id gives seen 0x001. Since 0x001 & 0x401 is 1, not 1025,
            // this throws a missing-field error.
            PluginExceptionsKt.throwMissingFieldException(seen, 1025, $serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        if ((seen & 2) == 0) {
            this.internalName = null;
        } else {
            this.internalName = internalName;
        }
        if ((seen & 4) == 0) {
            this.publicName = null;
        } else {
            this.publicName = publicName;
        }
        if ((seen & 8) == 0) {
            this.logoData = null;
        } else {
            this.logoData = logoData;
        }
        // From here through bit 0x200 the missing-element default is TRUE rather than null.
        // serialize omits TRUE values, so changing a default here means changing the matching
        // comparison there.
        if ((seen & 0x10) == 0) {
            this.allowSourceAudio = Boolean.TRUE;
        } else {
            this.allowSourceAudio = allowSourceAudio;
        }
        if ((seen & 0x20) == 0) {
            this.allowSourceVideo = Boolean.TRUE;
        } else {
            this.allowSourceVideo = allowSourceVideo;
        }
        if ((seen & 0x40) == 0) {
            this.allowAudienceVideo = Boolean.TRUE;
        } else {
            this.allowAudienceVideo = allowAudienceVideo;
        }
        if ((seen & 0x80) == 0) {
            this.audienceAccessToFloor = Boolean.TRUE;
        } else {
            this.audienceAccessToFloor = audienceAccessToFloor;
        }
        if ((seen & 0x100) == 0) {
            this.audienceAccessToAutoVolume = Boolean.TRUE;
        } else {
            this.audienceAccessToAutoVolume = audienceAccessToAutoVolume;
        }
        if ((seen & 0x200) == 0) {
            this.floorToLanguageOnInterpreterSilence = Boolean.TRUE;
        } else {
            this.floorToLanguageOnInterpreterSilence = floorToLanguageOnInterpreterSilence;
        }
        // Bit 10 is guaranteed by the check at the top, so no default branch is needed.
        this.interfaceType = interfaceType;
        if ((seen & 0x800) == 0) {
            // Built with the same arguments as the instance that serialize compares against. Keep
            // the two in step so that a skipped toggles element reads back as the value that was
            // skipped.
            this.toggles = new Toggles(null, null, null, 7, null);
        } else {
            this.toggles = toggles;
        }
    }

    @Nullable
    public final Boolean getAllowAudienceVideo() {
        return this.allowAudienceVideo;
    }

    @Nullable
    public final Boolean getAllowSourceAudio() {
        return this.allowSourceAudio;
    }

    @Nullable
    public final Boolean getAllowSourceVideo() {
        return this.allowSourceVideo;
    }

    @Nullable
    public final Boolean getAudienceAccessToAutoVolume() {
        return this.audienceAccessToAutoVolume;
    }

    @Nullable
    public final Boolean getAudienceAccessToFloor() {
        return this.audienceAccessToFloor;
    }

    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) {
            return true;
        }
        // Any object that is not an EntityEvent, including null, leaves this false.
        boolean result = false;
        if (object instanceof EntityEvent) {
            final EntityEvent other = (EntityEvent) object;
            // Compares all twelve fields with Intrinsics.areEqual, which treats two nulls as
            // equal. logoData and toggles compare through their own equals.
            result = Intrinsics.areEqual(this.id, other.id)
                && Intrinsics.areEqual(this.internalName, other.internalName)
                && Intrinsics.areEqual(this.publicName, other.publicName)
                && Intrinsics.areEqual(this.logoData, other.logoData)
                && Intrinsics.areEqual(this.allowSourceAudio, other.allowSourceAudio)
                && Intrinsics.areEqual(this.allowSourceVideo, other.allowSourceVideo)
                && Intrinsics.areEqual(this.allowAudienceVideo, other.allowAudienceVideo)
                && Intrinsics.areEqual(this.audienceAccessToFloor, other.audienceAccessToFloor)
                && Intrinsics.areEqual(this.audienceAccessToAutoVolume, other.audienceAccessToAutoVolume)
                && Intrinsics.areEqual(this.floorToLanguageOnInterpreterSilence, other.floorToLanguageOnInterpreterSilence)
                && Intrinsics.areEqual(this.interfaceType, other.interfaceType)
                && Intrinsics.areEqual(this.toggles, other.toggles);
        }

        return result;
    }

    @Nullable
    public final Boolean getFloorToLanguageOnInterpreterSilence() {
        return this.floorToLanguageOnInterpreterSilence;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getInterfaceType() {
        return this.interfaceType;
    }

    @Override
    public int hashCode() {
        // id is non-null by construction and is hashed directly. Each later field is folded in as
        // result * 31 plus its hash, with 0 for null. The fields are the same ones equals
        // compares.
        int result = id.hashCode();
        result = result * 31
            + (internalName == null ? 0 : internalName.hashCode());
        result = result * 31 + (publicName == null ? 0 : publicName.hashCode());
        result = result * 31 + (logoData == null ? 0 : logoData.hashCode());
        result = result * 31
            + (allowSourceAudio == null ? 0 : allowSourceAudio.hashCode());
        result = result * 31
            + (allowSourceVideo == null ? 0 : allowSourceVideo.hashCode());
        result = result * 31
            + (allowAudienceVideo == null ? 0 : allowAudienceVideo.hashCode());
        result = result * 31
            + (audienceAccessToFloor == null ? 0 : audienceAccessToFloor.hashCode());
        result = result * 31
            + (audienceAccessToAutoVolume == null ? 0 : audienceAccessToAutoVolume.hashCode());
        result = result * 31
            + (floorToLanguageOnInterpreterSilence == null ? 0 : floorToLanguageOnInterpreterSilence.hashCode());
        result = result * 31 + (interfaceType == null ? 0 : interfaceType.hashCode());
        result = result * 31 + (toggles == null ? 0 : toggles.hashCode());
        return result;
    }

    @Nullable
    public final String getInternalName() {
        return this.internalName;
    }

    @Nullable
    public final EntityLogoData getLogoData() {
        return this.logoData;
    }

    @Nullable
    public final String getPublicName() {
        return this.publicName;
    }

    @Nullable
    public final Toggles getToggles() {
        return this.toggles;
    }

    /**
     * Prints every field; null fields appear as the text null.
     */
    @NotNull
    public String toString() {
        return "EntityEvent(id=" + id
                    + ", internalName=" + internalName
                    + ", publicName=" + publicName
                    + ", logoData=" + logoData
                    + ", allowSourceAudio=" + allowSourceAudio
                    + ", allowSourceVideo=" + allowSourceVideo
                    + ", allowAudienceVideo=" + allowAudienceVideo
                    + ", audienceAccessToFloor=" + audienceAccessToFloor
                    + ", audienceAccessToAutoVolume=" + audienceAccessToAutoVolume
                    + ", floorToLanguageOnInterpreterSilence=" + floorToLanguageOnInterpreterSilence
                    + ", interfaceType=" + interfaceType
                    + ", toggles=" + toggles + ")";
    }

    /**
     * Holds the static serializer() accessor, which returns the shared serializer for this class.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor; used by the static
         * Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityEvent> serializer() {
            return EntityEvent.$serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton that encodes and decodes EntityEvent against the static descriptor.
     * Indices 0 to 11 here must line up with the descriptor's addElement order and with the
     * constructor's bit positions.
     */
    public static final class $serializer implements GeneratedSerializer<EntityEvent> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        /**
         * Element serializers in index order. Every element except id is wrapped in
         * NullableSerializer so that null values can be read and written.
         */
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] result = new KSerializer[12];
            result[0] = StringSerializer.INSTANCE;
            result[1] = new NullableSerializer(StringSerializer.INSTANCE);
            result[2] = new NullableSerializer(StringSerializer.INSTANCE);
            result[3] = new NullableSerializer(EntityLogoData.$serializer.INSTANCE);
            result[4] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[5] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[6] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[7] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[8] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[9] = new NullableSerializer(BooleanSerializer.INSTANCE);
            result[10] = new NullableSerializer(StringSerializer.INSTANCE);
            result[11] = new NullableSerializer(Toggles.$serializer.INSTANCE);
            return result;
        }

        @NotNull
        public EntityEvent deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // The same descriptor is passed to every decode call and to endStructure, so the
            // format maps indices to wire names consistently.
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            String stringId = null;
            String stringInternalName = null;
            String stringPublicName = null;
            EntityLogoData entityEventLogoData = null;
            Boolean boolAllowSourceAudio = null;
            Boolean boolAllowSourceVideo = null;
            Boolean boolAllowAudienceVideo = null;
            Boolean boolAudienceAccessToFloor = null;
            Boolean boolAudienceAccessToAutoVolume = null;
            Boolean boolFloorToLanguage = null;
            String stringInterfaceType = null;
            Toggles entityToggles = null;
            // Bit i is set once element i has been decoded. The constructor uses it to tell absent
            // elements from explicit nulls.
            int bitField = 0;
            // In sequential mode the format supplies every element in index order. All twelve are
            // read and the mask is set to all twelve bits, so the constructor applies no defaults.
            if (input.decodeSequentially()) {
                stringId = input.decodeStringElement(descriptor, 0);
                stringInternalName = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, stringInternalName);
                stringPublicName = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, stringPublicName);
                entityEventLogoData = (EntityLogoData) input.decodeNullableSerializableElement(descriptor, 3, EntityLogoData.$serializer.INSTANCE, entityEventLogoData);
                boolAllowSourceAudio = (Boolean) input.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, boolAllowSourceAudio);
                boolAllowSourceVideo = (Boolean) input.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, boolAllowSourceVideo);
                boolAllowAudienceVideo = (Boolean) input.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, boolAllowAudienceVideo);
                boolAudienceAccessToFloor = (Boolean) input.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, boolAudienceAccessToFloor);
                boolAudienceAccessToAutoVolume = (Boolean) input.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer.INSTANCE, boolAudienceAccessToAutoVolume);
                boolFloorToLanguage = (Boolean) input.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, boolFloorToLanguage);
                stringInterfaceType = (String) input.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, stringInterfaceType);
                entityToggles = (Toggles) input.decodeNullableSerializableElement(descriptor, 11, Toggles.$serializer.INSTANCE, entityToggles);
                bitField = 0b111111111111;
            } else {
                boolean continueLoop = true;
                while (continueLoop) {
                    // Otherwise elements may arrive in any order or be left out. The loop asks for
                    // the next index until the format returns -1.
                    final int elementIndex = input.decodeElementIndex(descriptor);
                    switch (elementIndex) {
                        case -1:
                            continueLoop = false;
                        break;

                        case 0:
                            stringId = input.decodeStringElement(descriptor, 0);
                            bitField |= 1;
                        break;

                        case 1:
                            // The current value is passed as the previous one. If a key repeats,
                            // the later occurrence is decoded over it, and the bit simply stays
                            // set.
                            stringInternalName = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, stringInternalName);
                            bitField |= 2;
                        break;

                        case 2:
                            stringPublicName = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, stringPublicName);
                            bitField |= 4;
                        break;

                        case 3:
                            entityEventLogoData = (EntityLogoData) input.decodeNullableSerializableElement(descriptor, 3, EntityLogoData.$serializer.INSTANCE, entityEventLogoData);
                            bitField |= 8;
                        break;

                        case 4:
                            boolAllowSourceAudio = (Boolean) input.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, boolAllowSourceAudio);
                            bitField |= 16;
                        break;

                        case 5:
                            boolAllowSourceVideo = (Boolean) input.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, boolAllowSourceVideo);
                            bitField |= 32;
                        break;

                        case 6:
                            boolAllowAudienceVideo = (Boolean) input.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, boolAllowAudienceVideo);
                            bitField |= 64;
                        break;

                        case 7:
                            boolAudienceAccessToFloor = (Boolean) input.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, boolAudienceAccessToFloor);
                            bitField |= 128;
                        break;

                        case 8:
                            boolAudienceAccessToAutoVolume = (Boolean) input.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer.INSTANCE, boolAudienceAccessToAutoVolume);
                            bitField |= 256;
                        break;

                        case 9:
                            boolFloorToLanguage = (Boolean) input.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, boolFloorToLanguage);
                            bitField |= 512;
                        break;

                        case 10:
                            stringInterfaceType = (String) input.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, stringInterfaceType);
                            bitField |= 1024;
                        break;

                        case 11:
                            entityToggles = (Toggles) input.decodeNullableSerializableElement(descriptor, 11, Toggles.$serializer.INSTANCE, entityToggles);
                            bitField |= 2048;
                        break;

                        // Any index other than -1 or 0 through 11 aborts decoding.
                        default:
                            throw new UnknownFieldException(elementIndex);
                    }
                }
            }
            // The structure is closed before construction, so a missing-field error from the
            // constructor comes after the whole object has been consumed.
            input.endStructure(descriptor);
            // The trailing null fills the marker parameter, which the constructor ignores.
            return new EntityEvent(bitField, stringId, stringInternalName, stringPublicName, entityEventLogoData,
                    boolAllowSourceAudio, boolAllowSourceVideo, boolAllowAudienceVideo, boolAudienceAccessToFloor,
                    boolAudienceAccessToAutoVolume, boolFloorToLanguage, stringInterfaceType, entityToggles, null);
        }

        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes elements in index order. id and interfaceType are always written; each other
         * element is written when shouldEncodeElementDefault is true for its index or its value
         * differs from the constructor's default.
         */
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntityEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.getId());
            // Optional elements are written only when they differ from their defaults
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.getInternalName() != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.getInternalName());
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.getPublicName() != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.getPublicName());
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.getLogoData() != null) {
                output.encodeNullableSerializableElement(descriptor, 3, EntityLogoData.$serializer.INSTANCE, value.getLogoData());
            }
            // For the flags the default is Boolean.TRUE. FALSE and null are both written, while
            // TRUE is skipped and decoding restores it from the missing bit. Example:
            // allowSourceAudio = false is written, and allowSourceAudio = true is omitted.
            if (output.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(value.getAllowSourceAudio(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, value.getAllowSourceAudio());
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(value.getAllowSourceVideo(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, value.getAllowSourceVideo());
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(value.getAllowAudienceVideo(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, value.getAllowAudienceVideo());
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || !Intrinsics.areEqual(value.getAudienceAccessToFloor(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, value.getAudienceAccessToFloor());
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || !Intrinsics.areEqual(value.getAudienceAccessToAutoVolume(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 8, BooleanSerializer.INSTANCE, value.getAudienceAccessToAutoVolume());
            }
            if (output.shouldEncodeElementDefault(descriptor, 9) || !Intrinsics.areEqual(value.getFloorToLanguageOnInterpreterSilence(), Boolean.TRUE)) {
                output.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, value.getFloorToLanguageOnInterpreterSilence());
            }
            // Written even when null, because the descriptor marks this element as required and
            // decoding would otherwise fail the 0x401 check.
            output.encodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, value.getInterfaceType());
            // Compared with a freshly built default Toggles. Whether the element is skipped
            // depends on Toggles.equals treating the stored value and this new instance as equal.
            if (output.shouldEncodeElementDefault(descriptor, 11) || !Intrinsics.areEqual(value.getToggles(), new Toggles(null, null, null, 7, null))) {
                output.encodeNullableSerializableElement(descriptor, 11, Toggles.$serializer.INSTANCE, value.getToggles());
            }
            output.endStructure(descriptor);
        }

        /**
         * There are no type parameters, so the interface's default implementation is used.
         */
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // Descriptor with twelve elements. The boolean in each addElement call marks the
            // element as optional, so only id and webInterfaceOption are required.
            PluginGeneratedSerialDescriptor serialDescriptor =
                    new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityEvent", INSTANCE, 12);
            serialDescriptor.addElement("id", false);
            // Wire names differ from the Java field names for elements 1, 2, 8 and 10: name,
            // displayName, audienceAccessToAutoVolumeMobile and webInterfaceOption.
            serialDescriptor.addElement("name", true);
            serialDescriptor.addElement("displayName", true);
            serialDescriptor.addElement("logoData", true);
            serialDescriptor.addElement("allowSourceAudio", true);
            serialDescriptor.addElement("allowSourceVideo", true);
            serialDescriptor.addElement("allowAudienceVideo", true);
            serialDescriptor.addElement("audienceAccessToFloor", true);
            serialDescriptor.addElement("audienceAccessToAutoVolumeMobile", true);
            serialDescriptor.addElement("floorToLanguageOnInterpreterSilence", true);
            serialDescriptor.addElement("webInterfaceOption", false);
            serialDescriptor.addElement("toggles", true);
            // INSTANCE is created before this static block runs, and getDescriptor returns this
            // single descriptor on every call.
            descriptor = serialDescriptor;
        }
    }
}
