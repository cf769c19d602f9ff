/*
 * Wraps the result of a token check, a validity flag plus optional event data, and converts it to
 * and from kotlinx.serialization formats through the nested $serializer. Both elements must appear
 * in input. deserialize sets one bit per element it sees, and the mask constructor throws a
 * missing-field exception unless both bits are set, though eventData may arrive as an explicit
 * null. serialize always writes both elements and hands eventData to
 * EntityCheckTokenEventData.$serializer, so that class's rules for omitting defaults apply inside.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class EntityCheckTokenInfo {
    /**
     * May be null; a null is encoded as an explicit null element and must still be present when
     * decoding.
     */
    @org.jetbrains.annotations.Nullable()
    public final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData eventData;
    public final boolean tokenIsValid;
    @org.jetbrains.annotations.NotNull()
    public static final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo.Companion Companion = new Companion(null);
    
    @org.jetbrains.annotations.Nullable()
    public final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData getEventData() {
        return eventData;
    }
    
    public final boolean getTokenIsValid() {
        return tokenIsValid;
    }
    
    // Deserialization constructor: both fields are required, so both bits of seenMask must be set.
    public EntityCheckTokenInfo(int seenMask, EntityCheckTokenEventData eventData, boolean tokenIsValid,
            SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 1 is eventData and bit 2 is tokenIsValid; for example input with only tokenIsValid
        // gives seenMask 2, 2 & 3 is 2, not 3, so construction fails and reports both the seen and
        // the required masks.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
        }
        // No defaults apply: both values are taken exactly as decoded.
        this.eventData = eventData;
        this.tokenIsValid = tokenIsValid;
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntityCheckTokenInfo)) {
            return false;
        }
        EntityCheckTokenInfo info = (EntityCheckTokenInfo) other;
        // Null-safe comparison that falls to EntityCheckTokenEventData.equals when eventData is
        // not null.
        if (!Intrinsics.areEqual(eventData, info.eventData)) {
            return false;
        }
        return tokenIsValid == info.tokenIsValid;
    }
    
    @java.lang.Override()
    public int hashCode() {
        EntityCheckTokenEventData eventData = this.eventData;
        // A null eventData contributes 0; for example null data with tokenIsValid true hashes to 0
        // * 31 + 1 = 1.
        int result = (eventData == null ? 0 : eventData.hashCode()) * 31;
        int tokenIsValid = this.tokenIsValid ? 1 : 0;
        return result + (tokenIsValid != 0 ? 1 : tokenIsValid);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "EntityCheckTokenInfo(eventData=" + eventData + ", tokenIsValid=" + tokenIsValid + ")";
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final kotlinx.serialization.KSerializer<com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo> serializer() {
            return $serializer.INSTANCE;
        }
    }
    
    /**
     * One stateless instance whose two elements, index 0 eventData and index 1 tokenIsValid, must
     * be addressed by the same indices in every method.
     */
    public static final class $serializer implements GeneratedSerializer<EntityCheckTokenInfo> {
        @org.jetbrains.annotations.NotNull()
        public static final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo.$serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;
        
        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo", INSTANCE, 2);
            // false marks each element as not optional, matching the required mask 3 checked by
            // the mask constructor.
            serialDescriptor.addElement("eventData", false);
            serialDescriptor.addElement("tokenIsValid", false);
            descriptor = serialDescriptor;
        }
        
        private $serializer() {
            super();
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public KSerializer<?>[] childSerializers() {
            // Order matches the descriptor; eventData is wrapped so that null is accepted.
            return new KSerializer[]{new NullableSerializer<>(EntityCheckTokenEventData.$serializer.INSTANCE),
                    BooleanSerializer.INSTANCE};
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo deserialize(@org.jetbrains.annotations.NotNull()
        kotlinx.serialization.encoding.Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Object eventData;
            boolean tokenIsValid;
            int seenMask;
            // In sequential mode both elements are read in order and counted as present, giving
            // seenMask 3.
            if (composite.decodeSequentially()) {
                eventData = composite.decodeNullableSerializableElement(descriptor, 0,
                        EntityCheckTokenEventData.$serializer.INSTANCE, null);
                tokenIsValid = composite.decodeBooleanElement(descriptor, 1);
                seenMask = 3;
            } else {
                // Otherwise indices arrive in any order until -1 marks the end, and each read sets
                // its bit so a missing element is caught afterwards.
                eventData = null;
                tokenIsValid = false;
                seenMask = 0;
                int reading = 1;
                while (reading != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                // Any index other than 0 or 1 stops decoding with
                                // UnknownFieldException.
                                throw new UnknownFieldException(index);
                            }
                            tokenIsValid = composite.decodeBooleanElement(descriptor, 1);
                            seenMask |= 2;
                            continue;
                        }
                        // The value decoded so far is passed back in when this key repeats.
                        eventData = composite.decodeNullableSerializableElement(descriptor, 0,
                                EntityCheckTokenEventData.$serializer.INSTANCE, eventData);
                        seenMask |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            composite.endStructure(descriptor);
            // The mask constructor throws here if either element never arrived.
            return new EntityCheckTokenInfo(seenMask, (EntityCheckTokenEventData) eventData, tokenIsValid, null);
        }
        
        @java.lang.Override()
        public void serialize(@org.jetbrains.annotations.NotNull()
        kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull()
        com.lorvotix.interprefy.authorization.rest.EntityCheckTokenInfo value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Both elements are written without conditions, null eventData included, so the output
            // always passes the required-field check when read back.
            composite.encodeNullableSerializableElement(descriptor, 0, EntityCheckTokenEventData.$serializer.INSTANCE,
                    value.getEventData());
            composite.encodeBooleanElement(descriptor, 1, value.getTokenIsValid());
            composite.endStructure(descriptor);
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
}
