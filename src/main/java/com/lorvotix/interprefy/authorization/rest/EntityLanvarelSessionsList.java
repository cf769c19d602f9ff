/*
 * Wraps a required list of session records and converts it to and from any kotlinx.serialization
 * format. Its $serializer singleton encodes the list with an ArrayListSerializer over the session
 * serializer, so each element is handled by that record's own serializer. Decoding marks bit 0 of
 * seenFields once the sessions key is read, and the constructor refuses to build the object
 * without it.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityLanvarelSessionsList {
    /**
     * Declared non-null, so hashCode and toString use it without a null check.
     */
    @NotNull
    public final List<EntityLanvarelSession> sessions;

    @NotNull
    public final List<EntityLanvarelSession> getSessions() {
        return sessions;
    }

    public static final class $serializer implements GeneratedSerializer<EntityLanvarelSessionsList> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @NotNull
        @Override
        public KSerializer<?>[] childSerializers() {
            // One child serializer, matching the single descriptor element at index 0.
            return new KSerializer[]{new ArrayListSerializer<>(EntityLanvarelSession.$serializer.INSTANCE)};
        }

        @Override
        @NotNull
        public EntityLanvarelSessionsList deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            Object decodeSerializableElement;
            int seenFields;
            // On the fixed-order path the single element is read once and bit 0 is set directly.
            if (structure.decodeSequentially()) {
                decodeSerializableElement = structure.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(EntityLanvarelSession.$serializer.INSTANCE), null);
                seenFields = 1;
            } else {
                // Stays null only when the key is absent, which the constructor then rejects.
                decodeSerializableElement = null;
                seenFields = 0;
                boolean reading = true;
                while (reading) {
                    int decodeElementIndex = structure.decodeElementIndex(descriptor);
                    // -1 ends the loop once the decoder has no more elements.
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else {
                        // Index 0 is the only known element, so anything else throws instead of
                        // being skipped.
                        if (decodeElementIndex != 0) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // The previously read list is passed back, so a repeated sessions key is
                        // decoded with it as the old value.
                        decodeSerializableElement = structure.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(EntityLanvarelSession.$serializer.INSTANCE), decodeSerializableElement);
                        seenFields |= 1;
                    }
                }
            }
            // endStructure must close the structure opened by beginStructure before the object is
            // built.
            structure.endStructure(descriptor);
            return new EntityLanvarelSessionsList(seenFields, (List<EntityLanvarelSession>) decodeSerializableElement, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLanvarelSessionsList entityLanvarelSessionsList) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLanvarelSessionsList, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // The whole list is written as one element; each session is encoded by the session
            // serializer inside the list serializer.
            output.encodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(EntityLanvarelSession.$serializer.INSTANCE), entityLanvarelSessionsList.getSessions());
            output.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }

        public static final SerialDescriptor descriptor;

        static {
            // The count of 1 must equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityLanvarelSessionsList", INSTANCE, 1);
            // The false flag makes sessions required, so input without this key fails to decode.
            pluginGeneratedSerialDescriptor.addElement("sessions", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLanvarelSessionsList)) {
            return false;
        }
        // Equality is list equality, so both order and each session's equals matter.
        return Intrinsics.areEqual(this.sessions, ((EntityLanvarelSessionsList) obj).sessions);
    }

    @Override
    public int hashCode() {
        // Delegates to List.hashCode, which combines each session's hashCode in order.
        return this.sessions.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityLanvarelSessionsList(sessions=" + this.sessions + ')';
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    public final static class Companion {

        @NotNull
        public final KSerializer<EntityLanvarelSessionsList> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored, and construction delegates to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Bit 0 of seenFields marks that the decoder has read the sessions property.
    public EntityLanvarelSessionsList(int seenFields, List<EntityLanvarelSession> list, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: an input object with no sessions key leaves seenFields at 0, 0 & 1 is 0, and
        // the missing-field exception names sessions.
        if ((seenFields & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.sessions = list;
    }
}
