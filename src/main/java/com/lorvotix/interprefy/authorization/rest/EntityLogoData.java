/*
 * Holds two optional, nullable strings, imagePath and thumbnailPath, and converts it to and from
 * kotlinx.serialization formats through the nested $serializer singleton. Either element may be
 * absent on input. deserialize records in a bitmask which elements it saw, and the constructor
 * stores null for any element whose bit is clear. On output, serialize leaves out a null element
 * unless the encoder asks for defaults to be written, so a null path and a missing path both
 * decode to the same object. Element 0 is imagePath and element 1 is thumbnailPath throughout.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityLogoData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    public final String imagePath;
    @Nullable
    public final String thumbnailPath;

    /**
     * Stateless singleton shared through INSTANCE and returned by the companion's serializer().
     */
    public static final class $serializer implements GeneratedSerializer<com.lorvotix.interprefy.authorization.rest.EntityLogoData> {
        @NotNull
        public static final com.lorvotix.interprefy.authorization.rest.EntityLogoData.$serializer INSTANCE = new com.lorvotix.interprefy.authorization.rest.EntityLogoData.$serializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityLogoData", INSTANCE, 2);
            // The true flag marks each element optional, so a format accepts input that lacks it.
            pluginGeneratedSerialDescriptor.addElement("imagePath", true);
            pluginGeneratedSerialDescriptor.addElement("thumbnailPath", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Each string is wrapped in NullableSerializer because either value may be null; the
            // order matches the descriptor indices.
            return new KSerializer[]{new NullableSerializer(stringSerializer), new NullableSerializer(stringSerializer)};
        }

        @Override
        @NotNull
        public EntityLogoData deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            Object imagePathValue;
            Object thumbnailPathValue;
            int i;
            // Sequential formats supply both elements, so the mask is set to 3 directly, though
            // either value may still decode to null.
            if (beginStructure.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                imagePathValue = beginStructure.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                thumbnailPathValue = beginStructure.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                i = 3;
            } else {
                thumbnailPathValue = null;
                imagePathValue = null;
                i = 0;
                boolean z = true;
                // Unordered path: each element seen passes its previous value in as the old value
                // and sets its bit (1 for imagePath, 2 for thumbnailPath). A -1 ends the loop, and
                // an index past 1 is rejected.
                while (z) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else if (decodeElementIndex == 0) {
                        imagePathValue = beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, imagePathValue);
                        i |= 1;
                    } else if (decodeElementIndex != 1) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        thumbnailPathValue = beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, thumbnailPathValue);
                        i |= 2;
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            // The locals are typed Object because decodeNullableSerializableElement is generic;
            // with StringSerializer in both slots they hold a String or null.
            return new EntityLogoData(i, (String) imagePathValue, (String) thumbnailPathValue, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLogoData entityLogoData) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLogoData, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            // Writes imagePath when the encoder is configured to encode defaults or the value is
            // non-null; otherwise a null path is dropped, and decoding restores null because its
            // bit stays clear.
            if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || entityLogoData.getImagePath() != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, entityLogoData.getImagePath());
            }
            // Same rule for thumbnailPath at index 1.
            if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || entityLogoData.getThumbnailPath() != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, entityLogoData.getThumbnailPath());
            }
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }

    public EntityLogoData(int i, String str, String str2, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are optional, so no mask bits are required
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, com.lorvotix.interprefy.authorization.rest.EntityLogoData.$serializer.INSTANCE.getDescriptor());
        }
        // A clear bit means the element was not in the input, so the field is set to null whatever
        // was passed. For example, input with only thumbnailPath gives mask 2: imagePath becomes
        // null and thumbnailPath takes str2.
        if ((i & 1) == 0) {
            this.imagePath = null;
        } else {
            this.imagePath = str;
        }
        if ((i & 2) == 0) {
            this.thumbnailPath = null;
        } else {
            this.thumbnailPath = str2;
        }
    }

    @Nullable
    public final String getImagePath() {
        return this.imagePath;
    }

    @Nullable
    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLogoData)) {
            return false;
        }
        EntityLogoData entityLogoData = (EntityLogoData) obj;
        if (!Intrinsics.areEqual(this.imagePath, entityLogoData.imagePath) || !Intrinsics.areEqual(this.thumbnailPath, entityLogoData.thumbnailPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.imagePath;
        // Null fields count as 0, so an instance with both paths null hashes to 0; otherwise the
        // result is imagePath hash * 31 + thumbnailPath hash.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.thumbnailPath;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityLogoData(imagePath=" + this.imagePath + ", thumbnailPath=" + this.thumbnailPath + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLogoData> serializer() {
            return com.lorvotix.interprefy.authorization.rest.EntityLogoData.$serializer.INSTANCE;
        }
    }
}
