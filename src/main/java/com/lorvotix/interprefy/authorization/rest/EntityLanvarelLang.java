/*
 * Holds a pair of required strings, name and code, and converts it to and from any
 * kotlinx.serialization format through the nested $serializer singleton. Decoding reads the two
 * elements into locals and records which ones arrived in a bitmask. It then hands that mask to the
 * four-argument constructor, which rejects any input lacking either element. Encoding writes name
 * as element 0 and code as element 1, the order the descriptor declares, so the indices in the
 * descriptor, childSerializers, deserialize and serialize must all agree.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityLanvarelLang {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String code;
    @NotNull
    public final String name;

    /**
     * Stateless singleton that does all reading and writing; its descriptor is built once when the
     * class loads.
     */
    public static final class $serializer implements GeneratedSerializer<com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang> {
        @NotNull
        public static final com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang.$serializer INSTANCE = new com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang.$serializer();
        public static final SerialDescriptor descriptor;

        static {
            // Both elements are marked non-optional by the false flag; element 0 is name and
            // element 1 is code, even though the fields are declared code first.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element, indexed like the descriptor: position 0 for name,
            // position 1 for code.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        @NotNull
        public EntityLanvarelLang deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            String codeValue;
            String str;
            int i;
            // Formats that deliver every element in declaration order take this shortcut, reading
            // both strings directly and setting the mask to 3 (bit 1 for name plus bit 2 for
            // code).
            if (beginStructure.decodeSequentially()) {
                str = beginStructure.decodeStringElement(descriptor2, 0);
                codeValue = beginStructure.decodeStringElement(descriptor2, 1);
                i = 3;
            } else {
                codeValue = null;
                str = null;
                i = 0;
                boolean z = true;
                // Otherwise elements may arrive in any order or be absent; each one read sets its
                // bit, and a repeated key overwrites the earlier string. The loop ends when
                // decodeElementIndex returns -1.
                while (z) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            // An index outside 0..1 is an element this descriptor does not know.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        codeValue = beginStructure.decodeStringElement(descriptor2, 1);
                        i |= 2;
                    } else {
                        str = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            // The constructor checks the mask: input holding only name gives mask 1, and 1 & 3 is
            // not 3, so a missing-field error is raised instead of an object being built.
            return new EntityLanvarelLang(i, str, codeValue, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLanvarelLang entityLanvarelLang) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLanvarelLang, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            beginStructure.encodeStringElement(descriptor2, 0, entityLanvarelLang.getName());
            beginStructure.encodeStringElement(descriptor2, 1, entityLanvarelLang.getCode());
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Used by deserialize; both low bits of the mask must be set, else throwMissingFieldException
     * reports which descriptor elements were absent.
     */
    public EntityLanvarelLang(int i, String str, String str2, SerializationConstructorMarker serializationConstructorMarker) {
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang.$serializer.INSTANCE.getDescriptor());
        }
        this.name = str;
        this.code = str2;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLanvarelLang)) {
            return false;
        }
        EntityLanvarelLang entityLanvarelLang = (EntityLanvarelLang) obj;
        if (!Intrinsics.areEqual(this.name, entityLanvarelLang.name) || !Intrinsics.areEqual(this.code, entityLanvarelLang.code)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as name hash * 31 + code hash, over the same two fields that equals compares.
        return (this.name.hashCode() * 31) + this.code.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityLanvarelLang(name=" + this.name + ", code=" + this.code + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLanvarelLang> serializer() {
            return com.lorvotix.interprefy.authorization.rest.EntityLanvarelLang.$serializer.INSTANCE;
        }
    }
}
