/*
 * Holds a connection id and two permission flags, and converts that record to and from any
 * kotlinx.serialization format. Decoding runs through the nested $serializer. It reads the three
 * elements in whatever order the decoder yields them and records in a bitmask which ones arrived.
 * It then hands both to the mask-checking constructor, which rejects the record unless all three
 * were seen. Encoding writes the elements back in index order 0, 1, 2, matching the descriptor
 * built once in the serializer's static block, and Companion.serializer() returns that same
 * singleton.
 */
package com.lorvotix.interprefy.main.session.signals;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Marks the class for kotlinx.serialization; its descriptor names it by the full class name with
 * three required elements.
 */
@Serializable
public final class UpdateStatePayload {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final String connectionId;
    public final boolean canPublish;
    public final boolean permissionCancelled;

    /**
     * Only the deserializer calls this constructor. Bit 0 of seen1 means connectionId was read,
     * bit 1 canPublish and bit 2 permissionCancelled. Mask 7 requires all three, so input holding
     * only connectionId and canPublish gives seen1 = 3, and 3 & 7 = 3 differs from 7. Decoding
     * then fails with a missing-field error instead of building a payload with a null id.
     */
    public UpdateStatePayload(int seen1, String connectionId, boolean canPublish, boolean permissionCancelled, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, UpdateStatePayload.$serializer.INSTANCE.getDescriptor());
        }
        this.connectionId = connectionId;
        this.canPublish = canPublish;
        this.permissionCancelled = permissionCancelled;
    }

    public final boolean getCanPublish() {
        return this.canPublish;
    }

    @NotNull
    public final String getConnectionId() {
        return this.connectionId;
    }

    public final boolean getPermissionCancelled() {
        return this.permissionCancelled;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UpdateStatePayload)) {
            return false;
        }
        UpdateStatePayload updateStatePayload = (UpdateStatePayload)object;
        // The id is compared first with a null-tolerant check, then each flag; any mismatch
        // returns false.
        if (Intrinsics.areEqual((Object)this.connectionId, (Object)updateStatePayload.connectionId)) {
            if (this.canPublish != updateStatePayload.canPublish) {
                return false;
            }
            if (this.permissionCancelled != updateStatePayload.permissionCancelled) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (idHash * 31 + canPublish) * 31 + permissionCancelled, counting
        // true as 1 and false as 0. For an id hash of 10 with canPublish true and
        // permissionCancelled false, that is (310 + 1) * 31 + 0 = 9641, so equal payloads always
        // hash equal.
        int result = this.connectionId.hashCode();
        int canPublishHash = this.canPublish ? 1 : 0;
        result = (result * 31 + canPublishHash) * 31;
        int permissionCancelledHash = this.permissionCancelled ? 1 : 0;
        return result + permissionCancelledHash;
    }

    @Override
    @NotNull
    public String toString() {
        return "UpdateStatePayload(connectionId=" + this.connectionId + ", canPublish=" + this.canPublish + ", permissionCancelled=" + this.permissionCancelled + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Serializer lookups go through here, and it returns the one shared instance rather than a
         * new one.
         */
        @NotNull
        public final KSerializer<UpdateStatePayload> serializer() {
            return UpdateStatePayload.$serializer.INSTANCE;
        }
    }

    public static final class $serializer
    implements GeneratedSerializer<UpdateStatePayload> {
        @NotNull
        public static final $serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();
            // Element order here fixes the indexes used by childSerializers, deserialize and
            // serialize, so reordering one without the others would mix up fields. The false
            // argument marks each element as required.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.main.session.signals.UpdateStatePayload", INSTANCE, 3);
            generatedSerialDescriptor.addElement("connectionId", false);
            generatedSerialDescriptor.addElement("canPublish", false);
            generatedSerialDescriptor.addElement("permissionCancelled", false);
            descriptor = generatedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index 0 takes the string serializer and indexes 1 and 2 the boolean one, in
            // descriptor order.
            KSerializer[] kSerializerArray = new KSerializer[3];
            kSerializerArray[0] = StringSerializer.INSTANCE;
            kSerializerArray[2] = kSerializerArray[1] = BooleanSerializer.INSTANCE;
            return kSerializerArray;
        }

        @Override
        @NotNull
        public UpdateStatePayload deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String connectionId;
            boolean canPublish;
            boolean permissionCancelled;
            int seenMask;
            // Formats that promise fields in declared order allow one straight read, after which
            // every bit of the mask is set.
            if (compositeDecoder.decodeSequentially()) {
                connectionId = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                canPublish = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                permissionCancelled = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                seenMask = 7;
            } else {
                // These defaults stand until the matching index shows up; a field that never
                // arrives leaves its bit clear, so the constructor reports it.
                connectionId = null;
                boolean decoding = true;
                permissionCancelled = false;
                canPublish = false;
                seenMask = 0;
                while (decoding) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    // -1 is the decoder's end-of-structure signal. Any other index outside 0 to 2
                    // is an element this class does not know, and decoding stops with an error.
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        connectionId = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        canPublish = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                        seenMask |= 2;
                    } else if (index == 2) {
                        permissionCancelled = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                        seenMask |= 4;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new UpdateStatePayload(seenMask, connectionId, canPublish, permissionCancelled, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull UpdateStatePayload updateStatePayload) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(updateStatePayload, "value");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // All three elements are always written, which matches their required status when read
            // back.
            compositeEncoder.encodeStringElement(serialDescriptor, 0, updateStatePayload.getConnectionId());
            compositeEncoder.encodeBooleanElement(serialDescriptor, 1, updateStatePayload.getCanPublish());
            compositeEncoder.encodeBooleanElement(serialDescriptor, 2, updateStatePayload.getPermissionCancelled());
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
