/*
 * Holds a record of id, language, languageCode, an isFloor flag and an EntityTokbox value, and
 * serializes it with kotlinx.serialization. The nested serializer fixes the element order as id,
 * language, languageCode, isFloor, tokbox, and serialize writes them in that order. deserialize
 * reads them in order or by index, setting one mask bit per element. The constructor throws unless
 * all five bits are set. The tokbox element is delegated to EntityTokbox's own serializer.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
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
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityRtcSession {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final int id;
    public final boolean isFloor;
    @NotNull
    public final String language;
    @NotNull
    public final String languageCode;
    /**
     * Nested object, written and read through EntityTokbox.$serializer rather than as a primitive
     * element.
     */
    @NotNull
    public final EntityTokbox tokbox;

    public static final class $serializer implements GeneratedSerializer<EntityRtcSession> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            $serializer entityRtcSession = new $serializer();
            INSTANCE = entityRtcSession;
            // The serial name here is the fully qualified class name. All five elements are
            // required (false means not optional), and their indices follow the addElement order.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityRtcSession", entityRtcSession, 5);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("language", false);
            generatedDescriptor.addElement("languageCode", false);
            generatedDescriptor.addElement("isFloor", false);
            generatedDescriptor.addElement("tokbox", false);
            descriptor = generatedDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index order: Int, String, String, Boolean, then the nested EntityTokbox serializer.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, EntityTokbox.$serializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityRtcSession deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder d = decoder.beginStructure(descriptor2);
            int i;
            int i2;
            boolean z;
            Object obj;
            String str;
            String str2 = null;
            // In-order decoding reads all five elements and sets mask 31 (binary 11111). The
            // nested element gets null as its previous value, since nothing has been read yet.
            if (d.decodeSequentially()) {
                int decodeIntElement = d.decodeIntElement(descriptor2, 0);
                String decodeStringElement = d.decodeStringElement(descriptor2, 1);
                str2 = d.decodeStringElement(descriptor2, 2);
                z = d.decodeBooleanElement(descriptor2, 3);
                obj = d.decodeSerializableElement(descriptor2, 4, EntityTokbox.$serializer.INSTANCE, null);
                i = 31;
                i2 = decodeIntElement;
                str = decodeStringElement;
            } else {
                Object obj2 = null;
                String str3 = null;
                z = false;
                i2 = 0;
                boolean z2 = true;
                int i3 = 0;
                // Each bit of i3 marks a field that was read
                while (z2) {
                    // Bit per index: id 1, language 2, languageCode 4, isFloor 8, tokbox 16. -1
                    // ends the loop, and any index above 4 throws UnknownFieldException.
                    int decodeElementIndex = d.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z2 = false;
                    } else if (decodeElementIndex == 0) {
                        i2 = d.decodeIntElement(descriptor2, 0);
                        i3 |= 1;
                    } else if (decodeElementIndex == 1) {
                        str3 = d.decodeStringElement(descriptor2, 1);
                        i3 |= 2;
                    } else if (decodeElementIndex == 2) {
                        str2 = d.decodeStringElement(descriptor2, 2);
                        i3 |= 4;
                    } else if (decodeElementIndex == 3) {
                        z = d.decodeBooleanElement(descriptor2, 3);
                        i3 |= 8;
                    } else if (decodeElementIndex == 4) {
                        // Passes the tokbox value decoded earlier, null the first time, as the
                        // previous value, so a repeated tokbox element is decoded with what was
                        // already read.
                        obj2 = d.decodeSerializableElement(descriptor2, 4, EntityTokbox.$serializer.INSTANCE, obj2);
                        i3 |= 16;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                obj = obj2;
                str = str3;
                i = i3;
            }
            d.endStructure(descriptor2);
            // For example, input without isFloor gives mask 1 + 2 + 4 + 16 = 23, and 23 & 31 = 23
            // ≠ 31, so the constructor throws. The default false in z is never stored.
            return new EntityRtcSession(i, i2, str, str2, z, (EntityTokbox) obj, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityRtcSession entityRtcSession) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityRtcSession, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Element indices match the descriptor, so output written here decodes through either
            // deserialize path.
            output.encodeIntElement(descriptor2, 0, entityRtcSession.getId());
            output.encodeStringElement(descriptor2, 1, entityRtcSession.getLanguage());
            output.encodeStringElement(descriptor2, 2, entityRtcSession.getLanguageCode());
            output.encodeBooleanElement(descriptor2, 3, entityRtcSession.isFloor());
            output.encodeSerializableElement(descriptor2, 4, EntityTokbox.$serializer.INSTANCE, entityRtcSession.getTokbox());
            output.endStructure(descriptor2);
        }
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getLanguage() {
        return this.language;
    }

    @NotNull
    public final String getLanguageCode() {
        return this.languageCode;
    }

    @NotNull
    public final EntityTokbox getTokbox() {
        return this.tokbox;
    }

    public final boolean isFloor() {
        return this.isFloor;
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityRtcSession(id=" + this.id + ", language=" + this.language + ", languageCode=" + this.languageCode + ", isFloor=" + this.isFloor + ", tokbox=" + this.tokbox + ")";
    }

    @Override
    public int hashCode() {
        // Chains the fields with multiplier 31 in declaration order of the comparison: id,
        // language, languageCode, then the flag and tokbox below.
        int hashCode = ((((Integer.hashCode(this.id) * 31) + this.language.hashCode()) * 31) + this.languageCode.hashCode()) * 31;
        // isFloor contributes 1 when true and 0 when false before the final multiply and the
        // addition of tokbox.
        boolean z = this.isFloor;
        if (z) {
            z = true;
        }
        return ((hashCode + (z ? 1 : 0)) * 31) + this.tokbox.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityRtcSession)) {
            return false;
        }
        EntityRtcSession entityRtcSession = (EntityRtcSession) obj;
        // Compares the int first, then both strings, the flag, and finally tokbox, which relies on
        // EntityTokbox.equals.
        if (this.id != entityRtcSession.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, entityRtcSession.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageCode, entityRtcSession.languageCode)) {
            return false;
        }
        if (this.isFloor != entityRtcSession.isFloor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tokbox, entityRtcSession.tokbox)) {
            return false;
        }
        return true;
    }

    /**
     * i is the presence mask from deserialize; all five bits (31) must be set before any field is
     * stored.
     */
    public EntityRtcSession(int i, int i2, String str, String str2, boolean z, EntityTokbox entityTokbox, SerializationConstructorMarker serializationConstructorMarker) {
        if (31 != (i & 31)) {
            PluginExceptionsKt.throwMissingFieldException(i, 31, $serializer.INSTANCE.getDescriptor());
        }
        this.id = i2;
        this.language = str;
        this.languageCode = str2;
        this.isFloor = z;
        this.tokbox = entityTokbox;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared serializer, which EntityRtcSessionsList also uses for its list
         * elements.
         */
        @NotNull
        public final KSerializer<EntityRtcSession> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
