/*
 * Holds the event settings attached to a token check result and converts them to and from
 * kotlinx.serialization formats through the nested $serializer. Every element is optional.
 * serialize writes an element only when its value differs from its default or the encoder asks for
 * defaults. deserialize records the elements that arrived in a bit mask, and the mask constructor
 * fills in the rest with the same defaults. Those defaults are an empty id, false for both flags,
 * MfaRequest.NONE and new Toggles(null, null, null, 7, null), so an omitted element decodes back
 * to the value that caused it to be omitted.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import app.core.MfaRequest;
import kotlinx.serialization.internal.NullableSerializer;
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

@Serializable
public final class EntityCheckTokenEventData {
    /**
     * Defaults to the empty string when absent from input or when the default-arguments
     * constructor has bit 1 set.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String id;
    public final boolean audienceBlocked;
    public final boolean mobileBlocked;
    /**
     * Encoded under the serial name mfaAllowedMethod, not mfa, through an EnumSerializer built
     * over MfaRequest.values().
     */
    @org.jetbrains.annotations.NotNull()
    public final MfaRequest mfa;
    /**
     * Nullable: an explicit null from input or from the primary constructor is kept, but an absent
     * element becomes a default Toggles rather than null.
     */
    @org.jetbrains.annotations.Nullable()
    public final com.lorvotix.interprefy.authorization.rest.Toggles toggles;
    @org.jetbrains.annotations.NotNull()
    public static final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData.Companion Companion = new Companion(null);
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getId() {
        return id;
    }
    
    public final boolean getAudienceBlocked() {
        return audienceBlocked;
    }
    
    public final boolean getMobileBlocked() {
        return mobileBlocked;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final MfaRequest getMfa() {
        return mfa;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.lorvotix.interprefy.authorization.rest.Toggles getToggles() {
        return toggles;
    }
    
    // Deserialization constructor: each bit of seenMask marks a field present in the input.
    public EntityCheckTokenEventData(int seenMask, String id, boolean audienceBlocked, boolean mobileBlocked,
            MfaRequest mfa, Toggles toggles, SerializationConstructorMarker serializationConstructorMarker) {
        // The required mask is 0, so this test is never true and no element is required; each
        // missing one falls back to a default below.
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, $serializer.INSTANCE.getDescriptor());
        }
        // Bit 1 is id. Example: input holding only audienceBlocked true gives seenMask 2, so id
        // becomes "", mobileBlocked false, mfa NONE and toggles the default instance.
        this.id = (seenMask & 1) == 0 ? "" : id;
        if ((seenMask & 2) == 0) {
            this.audienceBlocked = false;
        } else {
            this.audienceBlocked = audienceBlocked;
        }
        if ((seenMask & 4) == 0) {
            this.mobileBlocked = false;
        } else {
            this.mobileBlocked = mobileBlocked;
        }
        if ((seenMask & 8) == 0) {
            this.mfa = MfaRequest.NONE;
        } else {
            this.mfa = mfa;
        }
        // Bit 0x10 is toggles; a present element keeps its decoded value even when that value is
        // null.
        if ((seenMask & 0x10) == 0) {
            this.toggles = new Toggles(null, null, null, 7, null);
        } else {
            this.toggles = toggles;
        }
    }
    
    /**
     * Stores the values as given and applies no defaults, so a null toggles stays null here.
     */
    public EntityCheckTokenEventData(@org.jetbrains.annotations.NotNull()
    java.lang.String id, boolean audienceBlocked, boolean mobileBlocked, @org.jetbrains.annotations.NotNull()
    MfaRequest mfa, @org.jetbrains.annotations.Nullable()
    com.lorvotix.interprefy.authorization.rest.Toggles toggles) {
        super();
        this.id = id;
        this.audienceBlocked = audienceBlocked;
        this.mobileBlocked = mobileBlocked;
        this.mfa = mfa;
        this.toggles = toggles;
    }
    
    // Default-arguments constructor: each bit of defaultsMask selects the default value for that parameter.
    public EntityCheckTokenEventData(String id, boolean audienceBlocked, boolean mobileBlocked, MfaRequest mfa,
            Toggles toggles, int defaultsMask, DefaultConstructorMarker marker) {
        // Each parameter whose bit is set is replaced by its default before delegating to the
        // primary constructor; for example defaultsMask 0x18 keeps id and both flags but uses
        // MfaRequest.NONE and a new default Toggles.
        this((defaultsMask & 1) != 0 ? "" : id, (defaultsMask & 2) != 0 ? false : audienceBlocked,
                (defaultsMask & 4) == 0 ? mobileBlocked : false, (defaultsMask & 8) != 0 ? MfaRequest.NONE : mfa,
                (defaultsMask & 0x10) != 0 ? new Toggles(null, null, null, 7, null) : toggles);
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntityCheckTokenEventData)) {
            return false;
        }
        EntityCheckTokenEventData data = (EntityCheckTokenEventData) other;
        // id and toggles go through Intrinsics.areEqual, which treats two nulls as equal; mfa is
        // compared by reference, which suffices for enum constants.
        if (!Intrinsics.areEqual(id, data.id)) {
            return false;
        }
        if (audienceBlocked != data.audienceBlocked) {
            return false;
        }
        if (mobileBlocked != data.mobileBlocked) {
            return false;
        }
        if (mfa != data.mfa) {
            return false;
        }
        if (!Intrinsics.areEqual(toggles, data.toggles)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, each boolean adding 1 or 0 and
        // a null toggles adding 0; example: id "" gives 0, audienceBlocked true gives (0 + 1) * 31
        // = 31, and mobileBlocked false then gives 31 * 31 = 961 before mfa's hash is added.
        int result = id.hashCode() * 31;
        int audienceBlocked = this.audienceBlocked ? 1 : 0;
        int withAudience = (result + (audienceBlocked != 0 ? 1 : audienceBlocked)) * 31;
        int mobileBlocked = this.mobileBlocked ? 1 : 0;
        int withMfa = ((withAudience + (mobileBlocked == 0 ? mobileBlocked : 1)) * 31 + mfa.hashCode()) * 31;
        Toggles toggles = this.toggles;
        return withMfa + (toggles == null ? 0 : toggles.hashCode());
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "EntityCheckTokenEventData(id=" + id + ", audienceBlocked=" + audienceBlocked + ", mobileBlocked="
                + mobileBlocked + ", mfa=" + mfa + ", toggles=" + toggles + ")";
    }
    
    /**
     * One stateless instance serves every caller; the element indices 0 to 4 fixed by the
     * descriptor are shared by all its methods.
     */
    public static final class $serializer implements GeneratedSerializer<EntityCheckTokenEventData> {
        @org.jetbrains.annotations.NotNull()
        public static final com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData.$serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;
        
        static {
            // Indices follow addElement order and must match childSerializers, deserialize and
            // serialize; true marks each element optional, which agrees with the defaults in the
            // mask constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData", INSTANCE, 5);
            serialDescriptor.addElement("id", true);
            serialDescriptor.addElement("audienceBlocked", true);
            serialDescriptor.addElement("mobileBlocked", true);
            serialDescriptor.addElement("mfaAllowedMethod", true);
            serialDescriptor.addElement("toggles", true);
            descriptor = serialDescriptor;
        }
        
        private $serializer() {
            super();
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public KSerializer<?>[] childSerializers() {
            // Indices 1 and 2 share the boolean serializer, and index 4 is wrapped so that a null
            // Toggles can be encoded.
            KSerializer[] serializers = new KSerializer[5];
            serializers[0] = StringSerializer.INSTANCE;
            serializers[2] = serializers[1] = BooleanSerializer.INSTANCE;
            serializers[3] = new EnumSerializer<>("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values());
            serializers[4] = new NullableSerializer<>(Toggles.$serializer.INSTANCE);
            return serializers;
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData deserialize(@org.jetbrains.annotations.NotNull()
        kotlinx.serialization.encoding.Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Object mfa;
            Object toggles;
            String id;
            int seenMask;
            boolean mobileBlocked;
            boolean audienceBlocked;
            // In sequential mode all five elements are read in index order and counted as present,
            // so seenMask is 31, every bit from 1 to 0x10.
            if (composite.decodeSequentially()) {
                id = composite.decodeStringElement(descriptor, 0);
                audienceBlocked = composite.decodeBooleanElement(descriptor, 1);
                mobileBlocked = composite.decodeBooleanElement(descriptor, 2);
                mfa = composite.decodeSerializableElement(descriptor, 3,
                        new EnumSerializer<>("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()), null);
                toggles = composite.decodeNullableSerializableElement(descriptor, 4, Toggles.$serializer.INSTANCE, null);
                seenMask = 31;
            } else {
                // Otherwise elements may come in any order or be missing; each one read sets its
                // bit until decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE).
                id = null;
                mfa = null;
                toggles = null;
                int reading = 1;
                seenMask = 0;
                mobileBlocked = false;
                audienceBlocked = false;
                while (reading != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index != 3) {
                                        if (index != 4) {
                                            // Any index outside 0 to 4 stops decoding with
                                            // UnknownFieldException.
                                            throw new UnknownFieldException(index);
                                        }
                                        // The value decoded so far is passed back in when this key
                                        // repeats, while a repeated string or boolean simply
                                        // overwrites.
                                        toggles = composite.decodeNullableSerializableElement(descriptor, 4,
                                                Toggles.$serializer.INSTANCE, toggles);
                                        seenMask |= 0x10;
                                        continue;
                                    }
                                    mfa = composite.decodeSerializableElement(descriptor, 3,
                                            new EnumSerializer<>("com.lorvotix.interprefy.authorization.data.MFA",
                                                    MfaRequest.values()), mfa);
                                    seenMask |= 8;
                                    continue;
                                }
                                mobileBlocked = composite.decodeBooleanElement(descriptor, 2);
                                seenMask |= 4;
                                continue;
                            }
                            audienceBlocked = composite.decodeBooleanElement(descriptor, 1);
                            seenMask |= 2;
                            continue;
                        }
                        id = composite.decodeStringElement(descriptor, 0);
                        seenMask |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            // endStructure closes the object in the decoder before the instance is built from the
            // collected values.
            composite.endStructure(descriptor);
            // Passing seenMask lets the constructor substitute a default for every bit still 0.
            return new EntityCheckTokenEventData(seenMask, id, audienceBlocked, mobileBlocked, (MfaRequest) mfa,
                    (Toggles) toggles, null);
        }
        
        @java.lang.Override()
        public void serialize(@org.jetbrains.annotations.NotNull()
        kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull()
        com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            int skip = 0;
            // Each element is written only if the encoder wants defaults or the value differs from
            // the default the mask constructor restores; for example id "" is skipped and id "a"
            // is written.
            if ((composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.getId(), "") ? 1 : 0) != 0) {
                composite.encodeStringElement(descriptor, 0, value.getId());
            }
            if ((composite.shouldEncodeElementDefault(descriptor, 1) || value.getAudienceBlocked() ? 1 : 0) != 0) {
                composite.encodeBooleanElement(descriptor, 1, value.getAudienceBlocked());
            }
            if ((composite.shouldEncodeElementDefault(descriptor, 2) || value.getMobileBlocked() ? 1 : 0) != 0) {
                composite.encodeBooleanElement(descriptor, 2, value.getMobileBlocked());
            }
            if ((composite.shouldEncodeElementDefault(descriptor, 3) || value.getMfa() != MfaRequest.NONE ? 1 : 0) != 0) {
                composite.encodeSerializableElement(descriptor, 3,
                        new EnumSerializer<>("com.lorvotix.interprefy.authorization.data.MFA", MfaRequest.values()),
                        value.getMfa());
            }
            // Compared by equals with a freshly built default Toggles; a null toggles differs from
            // it and is therefore written as an explicit null.
            if ((composite.shouldEncodeElementDefault(descriptor, 4)
                    || !Intrinsics.areEqual(value.getToggles(), new Toggles(null, null, null, 7, null)) ? 1 : skip) != 0) {
                composite.encodeNullableSerializableElement(descriptor, 4, Toggles.$serializer.INSTANCE, value.getToggles());
            }
            composite.endStructure(descriptor);
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the interface's default implementation is used.
            return DefaultImpls.typeParametersSerializers(this);
        }
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Returns the shared $serializer so callers can reach it through the Companion field.
         */
        @org.jetbrains.annotations.NotNull()
        public final kotlinx.serialization.KSerializer<com.lorvotix.interprefy.authorization.rest.EntityCheckTokenEventData> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
