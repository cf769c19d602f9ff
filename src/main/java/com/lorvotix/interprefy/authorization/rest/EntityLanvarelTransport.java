/*
 * Models a transport as one of three serializable variants and supplies the kotlinx.serialization
 * serializers that read and write them. Rtmp and WebRtc each carry a url and a streamName, and
 * Bintu carries a streamId. Each variant has one shared serializer that writes its fields in
 * descriptor order. When reading, that serializer records each field that arrives as a bit in a
 * mask and passes the mask to the variant's constructor, which throws if a required field is
 * absent. Companion.serializer() on the base class combines the three variant serializers into a
 * SealedClassSerializer, which chooses the variant by its serial name "rtmp", "webrtc" or "bintu".
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Values whose static type is this base class go through the sealed serializer from
 * Companion.serializer(). That serializer records the variant's serial name with the fields, so
 * reading can rebuild the right subclass.
 */
@Serializable
public abstract class EntityLanvarelTransport {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Variant with two required strings under serial name "rtmp". Because equals tests instanceof
     * Rtmp, an Rtmp never equals a WebRtc, even when url and streamName match.
     */
    @Serializable
    public static final class Rtmp extends EntityLanvarelTransport {
        @NotNull
        public static final Companion Companion = new Companion(null);
        /**
         * Declared before url, but the descriptor puts url at index 0 and streamName at index 1.
         * The descriptor index, not the field order, decides the serialized order.
         */
        @NotNull
        public final String streamName;
        @NotNull
        public final String url;

        /**
         * Stateless serializer for Rtmp, shared through INSTANCE. The static block builds its
         * descriptor once, when the class is initialised.
         */
        public static final class $serializer implements GeneratedSerializer<Rtmp> {
            @NotNull
            public static final $serializer INSTANCE;
            public static final SerialDescriptor descriptor;

            private $serializer() {
            }

            @Override
            @NotNull
            public KSerializer<?>[] typeParametersSerializers() {
                // Returns the library default, since Rtmp has no type parameters.
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            static {
                $serializer rtmp = new $serializer();
                INSTANCE = rtmp;
                // The element count 2 must match the addElement calls below. Passing false marks
                // each element as required, so neither one has a default value.
                PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("rtmp", rtmp, 2);
                generatedDescriptor.addElement("url", false);
                generatedDescriptor.addElement("streamName", false);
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
                // One String serializer per element, in index order: url, then streamName.
                return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
            }

            @Override
            @NotNull
            public Rtmp deserialize(@NotNull Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                // The same descriptor is passed to beginStructure, to every element read and to
                // endStructure, so element indices are always resolved against it.
                CompositeDecoder d = decoder.beginStructure(descriptor2);
                String str;
                String str2;
                int i;
                // When the format promises every element in index order, both strings are read
                // directly and the mask is set to 3 (binary 11) with no loop.
                if (d.decodeSequentially()) {
                    str = d.decodeStringElement(descriptor2, 0);
                    str2 = d.decodeStringElement(descriptor2, 1);
                    i = 3;
                } else {
                    str = null;
                    str2 = null;
                    boolean z = true;
                    i = 0;
                    // Each bit of i marks a field that was read
                    while (z) {
                        // -1 is the decoder's end-of-structure signal. Any index other than 0 or 1
                        // is not in the descriptor and aborts with UnknownFieldException. A
                        // repeated index overwrites the earlier string, and its bit stays set.
                        int decodeElementIndex = d.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            z = false;
                        } else if (decodeElementIndex == 0) {
                            str = d.decodeStringElement(descriptor2, 0);
                            i |= 1;
                        } else if (decodeElementIndex == 1) {
                            str2 = d.decodeStringElement(descriptor2, 1);
                            i |= 2;
                        } else {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                d.endStructure(descriptor2);
                // The mask goes to the constructor, which checks it before storing the strings.
                // For example, input with only url gives i = 1, and 1 & 3 = 1 ≠ 3, so it throws
                // instead of building an Rtmp with a null streamName.
                return new Rtmp(i, str, str2, null);
            }

            @Override
            public void serialize(@NotNull Encoder encoder, @NotNull Rtmp rtmp) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(rtmp, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                // Writes url as element 0, then streamName as element 1, matching the descriptor
                // so deserialize can read the output back.
                CompositeEncoder output = encoder.beginStructure(descriptor2);
                output.encodeStringElement(descriptor2, 0, rtmp.getUrl());
                output.encodeStringElement(descriptor2, 1, rtmp.getStreamName());
                output.endStructure(descriptor2);
            }
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        @Override
        @NotNull
        public String toString() {
            return "Rtmp(url=" + this.url + ", streamName=" + this.streamName + ")";
        }

        @Override
        public int hashCode() {
            // Uses the same two fields that equals compares, so equal objects hash equally. For
            // example, url "a" (97) and streamName "b" (98) give 97 * 31 + 98 = 3105.
            return (this.url.hashCode() * 31) + this.streamName.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Rtmp)) {
                return false;
            }
            Rtmp rtmp = (Rtmp) obj;
            if (!Intrinsics.areEqual(this.url, rtmp.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streamName, rtmp.streamName)) {
                return false;
            }
            return true;
        }

        public Rtmp(int i, String str, String str2, SerializationConstructorMarker serializationConstructorMarker) {
            super(i, serializationConstructorMarker);
            if (3 != (i & 3)) {
                PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            }
            this.url = str;
            this.streamName = str2;
        }

        /**
         * serializer() returns the shared Rtmp serializer. The static Companion field is built
         * through the DefaultConstructorMarker overload with null, which just calls the
         * no-argument constructor.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            @NotNull
            public final KSerializer<Rtmp> serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Same shape and rules as Rtmp, but with serial name "webrtc". The two variants have identical
     * fields, so the sealed serializer tells them apart only by that name.
     */
    @Serializable
    public static final class WebRtc extends EntityLanvarelTransport {
        @NotNull
        public static final Companion Companion = new Companion(null);
        @NotNull
        public final String streamName;
        @NotNull
        public final String url;

        public static final class $serializer implements GeneratedSerializer<WebRtc> {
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
                $serializer webRtc = new $serializer();
                INSTANCE = webRtc;
                // The serial name must differ from the other variants' names, because the sealed
                // serializer looks up the subclass serializer by this name.
                PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("webrtc", webRtc, 2);
                generatedDescriptor.addElement("url", false);
                generatedDescriptor.addElement("streamName", false);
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
                // Index order, as in the descriptor: url, then streamName.
                return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
            }

            @Override
            @NotNull
            public WebRtc deserialize(@NotNull Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder d = decoder.beginStructure(descriptor2);
                String str;
                String str2;
                int i;
                // In-order decoding fills both strings and sets the mask to 3 at once. Otherwise
                // the loop sets bit 1 for url and bit 2 for streamName as each arrives.
                if (d.decodeSequentially()) {
                    str = d.decodeStringElement(descriptor2, 0);
                    str2 = d.decodeStringElement(descriptor2, 1);
                    i = 3;
                } else {
                    str = null;
                    str2 = null;
                    boolean z = true;
                    i = 0;
                    // Each bit of i marks a field that was read
                    while (z) {
                        // -1 ends the loop, and an unknown index throws. If a key repeats, the
                        // later value wins.
                        int decodeElementIndex = d.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            z = false;
                        } else if (decodeElementIndex == 0) {
                            str = d.decodeStringElement(descriptor2, 0);
                            i |= 1;
                        } else if (decodeElementIndex == 1) {
                            str2 = d.decodeStringElement(descriptor2, 1);
                            i |= 2;
                        } else {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                d.endStructure(descriptor2);
                // A WebRtc is built only if the mask check in the constructor sees both bits.
                return new WebRtc(i, str, str2, null);
            }

            @Override
            public void serialize(@NotNull Encoder encoder, @NotNull WebRtc webRtc) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(webRtc, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(descriptor2);
                // Element 0 (url) is written before element 1 (streamName), matching the order
                // deserialize expects when decoding sequentially.
                output.encodeStringElement(descriptor2, 0, webRtc.getUrl());
                output.encodeStringElement(descriptor2, 1, webRtc.getStreamName());
                output.endStructure(descriptor2);
            }
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        @Override
        @NotNull
        public String toString() {
            return "WebRtc(url=" + this.url + ", streamName=" + this.streamName + ")";
        }

        @Override
        public int hashCode() {
            // Same formula as Rtmp.hashCode, so an Rtmp and a WebRtc with the same strings hash
            // alike. equals still separates them by class.
            return (this.url.hashCode() * 31) + this.streamName.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // The class test keeps WebRtc values distinct from Rtmp values that carry the same
            // strings.
            if (!(obj instanceof WebRtc)) {
                return false;
            }
            WebRtc webRtc = (WebRtc) obj;
            if (!Intrinsics.areEqual(this.url, webRtc.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streamName, webRtc.streamName)) {
                return false;
            }
            return true;
        }

        /**
         * Requires mask bits 1 and 2. For example, i = 2 (only streamName read) gives 2 & 3 = 2 ≠
         * 3 and throws.
         */
        public WebRtc(int i, String str, String str2, SerializationConstructorMarker serializationConstructorMarker) {
            super(i, serializationConstructorMarker);
            if (3 != (i & 3)) {
                PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            }
            this.url = str;
            this.streamName = str2;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            @NotNull
            public final KSerializer<WebRtc> serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Variant with a single required streamId under serial name "bintu". Its mask has one bit, so
     * full presence is 1.
     */
    @Serializable
    public static final class Bintu extends EntityLanvarelTransport {
        @NotNull
        public static final Companion Companion = new Companion(null);
        @NotNull
        public final String streamId;

        public static final class $serializer implements GeneratedSerializer<Bintu> {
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
                $serializer bintu = new $serializer();
                INSTANCE = bintu;
                // Element count 1, matching the single required streamId element.
                PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("bintu", bintu, 1);
                generatedDescriptor.addElement("streamId", false);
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
                return new KSerializer[]{StringSerializer.INSTANCE};
            }

            @Override
            @NotNull
            public Bintu deserialize(@NotNull Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeDecoder d = decoder.beginStructure(descriptor2);
                String str;
                int i;
                // Sequential path: reads element 0 and marks it present with mask 1.
                if (d.decodeSequentially()) {
                    str = d.decodeStringElement(descriptor2, 0);
                    i = 1;
                } else {
                    // The loop reads into str2 and copies it to str afterwards. If streamId never
                    // arrives, str stays null and the mask stays 0, and the constructor rejects
                    // that before storing anything.
                    String str2 = null;
                    boolean z = true;
                    i = 0;
                    while (z) {
                        // Only index 0 is valid here. Any other index except -1 throws
                        // UnknownFieldException.
                        int decodeElementIndex = d.decodeElementIndex(descriptor2);
                        if (decodeElementIndex == -1) {
                            z = false;
                        } else if (decodeElementIndex == 0) {
                            str2 = d.decodeStringElement(descriptor2, 0);
                            i |= 1;
                        } else {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                    str = str2;
                }
                d.endStructure(descriptor2);
                return new Bintu(i, str, null);
            }

            @Override
            public void serialize(@NotNull Encoder encoder, @NotNull Bintu bintu) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(bintu, "value");
                SerialDescriptor descriptor2 = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(descriptor2);
                // Writes the single element at index 0.
                output.encodeStringElement(descriptor2, 0, bintu.getStreamId());
                output.endStructure(descriptor2);
            }
        }

        @NotNull
        public final String getStreamId() {
            return this.streamId;
        }

        @Override
        @NotNull
        public String toString() {
            return "Bintu(streamId=" + this.streamId + ")";
        }

        @Override
        public int hashCode() {
            // Uses the string's hash directly; for example, streamId "a" gives 97.
            return this.streamId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Bintu)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streamId, ((Bintu) obj).streamId)) {
                return false;
            }
            return true;
        }

        /**
         * Mask 0 gives 0 & 1 = 0 ≠ 1, which throws a missing-field error naming streamId. Mask 1
         * passes.
         */
        public Bintu(int i, String str, SerializationConstructorMarker serializationConstructorMarker) {
            super(i, serializationConstructorMarker);
            if (1 != (i & 1)) {
                PluginExceptionsKt.throwMissingFieldException(i, 1, $serializer.INSTANCE.getDescriptor());
            }
            this.streamId = str;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            @NotNull
            public final KSerializer<Bintu> serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Receives the mask and marker from every subclass constructor and ignores both, since the
     * base class has no serialized fields of its own.
     */
    public EntityLanvarelTransport(int i, SerializationConstructorMarker serializationConstructorMarker) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLanvarelTransport> serializer() {
            // Builds a new sealed serializer on each call. The KClass array and the serializer
            // array are paired by position, so Rtmp, WebRtc and Bintu must appear in the same
            // order in both. A new variant must be added to both arrays, or it cannot be
            // serialized as the base type. "transport" is the serial name of the base type.
            return new SealedClassSerializer<>("transport", Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class), new KClass[]{Reflection.getOrCreateKotlinClass(Rtmp.class), Reflection.getOrCreateKotlinClass(WebRtc.class), Reflection.getOrCreateKotlinClass(Bintu.class)}, new KSerializer[]{Rtmp.$serializer.INSTANCE, WebRtc.$serializer.INSTANCE, Bintu.$serializer.INSTANCE});
        }
    }
}
