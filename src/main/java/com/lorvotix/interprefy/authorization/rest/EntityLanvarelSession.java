/*
 * Holds one session record (a boolean source flag, a nullable language object and a nullable list
 * of transports) and converts it to and from any kotlinx.serialization format. The nested
 * $serializer singleton, reached through Companion.serializer(), owns the static descriptor, whose
 * element order (source, lang, transport as indices 0, 1 and 2) every encode and decode call
 * relies on. Decoding records each property it reads as a bit in seenFields and passes that mask
 * to the five-argument constructor, which rejects the record unless all three were read.
 * Transports are polymorphic and pass through a sealed-class serializer that maps three listed
 * subtypes.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityLanvarelSession {
    public final boolean source;

    /**
     * Null is an accepted value, but the key must still appear in the input, because the
     * constructor demands all three properties.
     */
    @Nullable
    public final EntityLanvarelLang lang;

    /**
     * Each entry is one of the subtypes registered with the sealed-class serializer under the base
     * name "transport".
     */
    @Nullable
    public final List<EntityLanvarelTransport> transport;

    public final boolean getSource() {
        return source;
    }

    @Nullable
    public final EntityLanvarelLang getLang() {
        return lang;
    }

    @Nullable
    public final List<EntityLanvarelTransport> getTransport() {
        return transport;
    }

    /**
     * Stateless and shared through INSTANCE, so one object serves every encode and decode.
     */
    public static final class $serializer implements GeneratedSerializer<EntityLanvarelSession> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @NotNull
        @Override
        public KSerializer<?>[] childSerializers() {
            // Array positions match the descriptor indices, and the nullable wrappers let lang and
            // transport carry an explicit null.
            return new KSerializer[] {
                    BooleanSerializer.INSTANCE,
                    new NullableSerializer<>(EntityLanvarelLang.$serializer.INSTANCE),
                    new NullableSerializer<>(new ArrayListSerializer<>(new SealedClassSerializer<>("transport",
                            Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class),
                            new KClass[]{Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Rtmp.class),
                                    Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.WebRtc.class),
                                    Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Bintu.class)},
                            new KSerializer[]{EntityLanvarelTransport.Rtmp.$serializer.INSTANCE,
                                    EntityLanvarelTransport.WebRtc.$serializer.INSTANCE,
                                    EntityLanvarelTransport.Bintu.$serializer.INSTANCE})))
            };
        }

        @Override
        @NotNull
        public EntityLanvarelSession deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            // Every beginStructure here is matched by the endStructure call after the decode
            // branches.
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            boolean source;
            int seenFields;
            Object nullableSerializableElement;
            Object nullableSerializableElement2;
            // This path is taken when the format promises every element in declaration order, so
            // each index is read exactly once with no loop.
            if (structure.decodeSequentially()) {
                source = structure.decodeBooleanElement(descriptor, 0);
                nullableSerializableElement = structure.decodeNullableSerializableElement(descriptor, 1, EntityLanvarelLang.$serializer.INSTANCE, null);
                nullableSerializableElement2 = structure.decodeNullableSerializableElement(descriptor, 2,
                        new ArrayListSerializer<>(new SealedClassSerializer<>("transport",
                                Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class),
                                new KClass[]{Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Rtmp.class),
                                        Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.WebRtc.class),
                                        Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Bintu.class)},
                                new KSerializer[]{EntityLanvarelTransport.Rtmp.$serializer.INSTANCE,
                                        EntityLanvarelTransport.WebRtc.$serializer.INSTANCE,
                                        EntityLanvarelTransport.Bintu.$serializer.INSTANCE})), null);
                // 7 is 1 | 2 | 4, the bits for all three properties, so the constructor check
                // passes on this path.
                seenFields = 7;
            } else {
                // These defaults survive only if a key never appears, and in that case the
                // constructor throws anyway.
                nullableSerializableElement = null;
                nullableSerializableElement2 = null;
                source = false;
                boolean reading = true;
                seenFields = 0;
                while (reading) {
                    int decodeElementIndex = structure.decodeElementIndex(descriptor);
                    // -1 is the decoder's signal that the structure has no more elements.
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        source = structure.decodeBooleanElement(descriptor, 0);
                        seenFields |= 1;
                    } else if (decodeElementIndex == 1) {
                        // The value read so far is passed back in, so a repeated key is decoded
                        // with the earlier result as its old value.
                        nullableSerializableElement = structure.decodeNullableSerializableElement(descriptor, 1, EntityLanvarelLang.$serializer.INSTANCE, nullableSerializableElement);
                        seenFields |= 2;
                    } else {
                        // Any index outside 0 to 2 aborts decoding instead of being skipped.
                        if (decodeElementIndex != 2) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        nullableSerializableElement2 = structure.decodeNullableSerializableElement(descriptor, 2,
                                new ArrayListSerializer<>(new SealedClassSerializer<>("transport",
                                        Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class),
                                        new KClass[]{Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Rtmp.class),
                                                Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.WebRtc.class),
                                                Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Bintu.class)},
                                        new KSerializer[]{EntityLanvarelTransport.Rtmp.$serializer.INSTANCE,
                                                EntityLanvarelTransport.WebRtc.$serializer.INSTANCE,
                                                EntityLanvarelTransport.Bintu.$serializer.INSTANCE})), nullableSerializableElement2);
                        seenFields |= 4;
                    }
                }
            }
            structure.endStructure(descriptor);
            // The casts are unchecked, and the constructor performs the only completeness check,
            // on seenFields.
            return new EntityLanvarelSession(seenFields, source, (EntityLanvarelLang) nullableSerializableElement, (List<EntityLanvarelTransport>) nullableSerializableElement2, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLanvarelSession entityLanvarelSession) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLanvarelSession, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // All three elements are always written, nulls included, which matches the decoder's
            // rule that every key must be present.
            output.encodeBooleanElement(descriptor, 0, entityLanvarelSession.getSource());
            output.encodeNullableSerializableElement(descriptor, 1, EntityLanvarelLang.$serializer.INSTANCE, entityLanvarelSession.getLang());
            output.encodeNullableSerializableElement(descriptor, 2,
                    new ArrayListSerializer<>(new SealedClassSerializer<>("transport",
                            Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class),
                            new KClass[]{Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Rtmp.class),
                                    Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.WebRtc.class),
                                    Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Bintu.class)},
                            new KSerializer[]{EntityLanvarelTransport.Rtmp.$serializer.INSTANCE,
                                    EntityLanvarelTransport.WebRtc.$serializer.INSTANCE,
                                    EntityLanvarelTransport.Bintu.$serializer.INSTANCE})), entityLanvarelSession.getTransport());
            output.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        public static final SerialDescriptor descriptor;

        static {
            // The serial name is the full class name and the count of 3 must equal the number of
            // addElement calls below.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityLanvarelSession", INSTANCE, 3);
            // The false flag marks each element as required, which is why a missing key, even for
            // a nullable property, fails to decode.
            pluginGeneratedSerialDescriptor.addElement("source", false);
            pluginGeneratedSerialDescriptor.addElement("lang", false);
            pluginGeneratedSerialDescriptor.addElement("transport", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLanvarelSession)) {
            return false;
        }
        EntityLanvarelSession entityLanvarelSession = (EntityLanvarelSession) obj;
        if (this.source != entityLanvarelSession.source) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lang, entityLanvarelSession.lang)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, and non-null lists compare element by
        // element through List.equals.
        return Intrinsics.areEqual(this.transport, entityLanvarelSession.transport);
    }

    @Override
    public int hashCode() {
        // Example: source true, lang null, transport null gives 1, then 1*31+0 = 31, then 31*31+0
        // = 961.
        int result = this.source ? 1 : 0;
        result = result * 31 + (this.lang == null ? 0 : this.lang.hashCode());
        List<EntityLanvarelTransport> list = this.transport;
        return result * 31 + (list != null ? list.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityLanvarelSession(source=" + this.source + ", lang=" + this.lang + ", transport=" + this.transport + ')';
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    public final static class Companion {

        @NotNull
        public final KSerializer<EntityLanvarelSession> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored, and construction simply delegates to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Each bit of seenFields marks a property that the decoder has read.
    public EntityLanvarelSession(int seenFields, boolean source, EntityLanvarelLang entityLanvarelLang, List<EntityLanvarelTransport> list, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input with source and transport but no lang sets bits 1 and 4, so seenFields is
        // 5, 5 & 7 is 5, not 7, and the missing-field exception names lang.
        if ((seenFields & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.source = source;
        this.lang = entityLanvarelLang;
        this.transport = list;
    }
}
