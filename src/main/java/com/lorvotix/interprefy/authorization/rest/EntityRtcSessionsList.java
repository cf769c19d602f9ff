/*
 * Wraps a list of EntityRtcSession values as the single required element "sessions" and serializes
 * it with kotlinx.serialization. The nested serializer reads and writes that element through an
 * ArrayListSerializer built around EntityRtcSession's serializer, so each list item follows that
 * class's five-element rules. The presence mask has one bit, and the constructor throws if the
 * sessions element never arrived.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class EntityRtcSessionsList {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the list as the decoder returned it; its order follows the input and affects equals
     * and hashCode.
     */
    @NotNull
    public final List<EntityRtcSession> sessions;

    public static final class $serializer implements GeneratedSerializer<EntityRtcSessionsList> {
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
            $serializer entityRtcSessionsList = new $serializer();
            INSTANCE = entityRtcSessionsList;
            // The serial name is the fully qualified class name, with one required element.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityRtcSessionsList", entityRtcSessionsList, 1);
            generatedDescriptor.addElement("sessions", false);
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
            // A new ArrayListSerializer around the element serializer is created here, and again
            // in each decode and encode call below.
            return new KSerializer[]{new ArrayListSerializer(EntityRtcSession.$serializer.INSTANCE)};
        }

        @Override
        @NotNull
        public EntityRtcSessionsList deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder d = decoder.beginStructure(descriptor2);
            Object obj = null;
            int i;
            // Sequential decoding reads the whole list in one call and sets bit 1.
            if (d.decodeSequentially()) {
                obj = d.decodeSerializableElement(descriptor2, 0, new ArrayListSerializer(EntityRtcSession.$serializer.INSTANCE), null);
                i = 1;
            } else {
                boolean z = true;
                i = 0;
                while (z) {
                    int decodeElementIndex = d.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else if (decodeElementIndex == 0) {
                        // If index 0 repeats, the list decoded so far is passed as the previous
                        // value. -1 ends the loop, and any other index throws.
                        obj = d.decodeSerializableElement(descriptor2, 0, new ArrayListSerializer(EntityRtcSession.$serializer.INSTANCE), obj);
                        i |= 1;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            d.endStructure(descriptor2);
            // The decoded element is cast to List. An empty array in the input gives an empty list
            // and passes the mask check. A missing sessions element leaves i = 0, so the
            // constructor throws.
            return new EntityRtcSessionsList(i, (List) obj, null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityRtcSessionsList entityRtcSessionsList) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityRtcSessionsList, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Each session is written by EntityRtcSession's serializer, inside the list structure.
            output.encodeSerializableElement(descriptor2, 0, new ArrayListSerializer(EntityRtcSession.$serializer.INSTANCE), entityRtcSessionsList.getSessions());
            output.endStructure(descriptor2);
        }
    }

    @NotNull
    public final List<EntityRtcSession> getSessions() {
        return this.sessions;
    }

    @Override
    @NotNull
    public String toString() {
        return "EntityRtcSessionsList(sessions=" + this.sessions + ")";
    }

    @Override
    public int hashCode() {
        // Delegates to List.hashCode, which folds in each session's hash in list order.
        return this.sessions.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityRtcSessionsList)) {
            return false;
        }
        // List equality: same size and pairwise-equal sessions in the same order.
        if (!Intrinsics.areEqual(this.sessions, ((EntityRtcSessionsList) obj).sessions)) {
            return false;
        }
        return true;
    }

    /**
     * Mask 1 means sessions was read; 0 & 1 = 0 ≠ 1 throws before the field is set.
     */
    public EntityRtcSessionsList(int i, List list, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.sessions = list;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityRtcSessionsList> serializer() {
            // Returns the shared serializer for this wrapper.
            return $serializer.INSTANCE;
        }
    }
}
