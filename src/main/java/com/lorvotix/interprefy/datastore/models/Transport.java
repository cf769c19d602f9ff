/*
 * Models a stream transport as one of three variants, RTMP and WebRTC (each a URL plus a stream
 * name) and Bintu (a single stream id), each of which can be written to an Android Parcel and
 * encoded with kotlinx.serialization. Each variant pairs a Parcelable creator, which rebuilds it
 * from strings read back in the order they were written, with a generated serializer. That
 * serializer walks the variant's descriptor elements by index and tracks which fields were read in
 * a bit mask, and the mask constructor rejects any object that lacks a required field. The outer
 * Companion gathers the three variant serializers into one polymorphic serializer for the abstract
 * base type, so a stored Transport can be decoded without knowing its variant in advance.
 */
package com.lorvotix.interprefy.datastore.models;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public abstract class Transport {
    /**
     * Entry point for the polymorphic serializer; see Companion.serializer below.
     */
    public static final Companion Companion = new Companion(null);

    public Transport() {
    }

    @Serializable
    public static final class Rtmp extends Transport implements Parcelable {
        /**
         * Exposes serializer() so callers can obtain this variant's KSerializer without touching
         * the nested $serializer class.
         */
        public static final Companion Companion = new Companion(null);
        /**
         * Android finds this field by its exact name CREATOR when it unparcels an Rtmp, so
         * renaming it breaks reading parcels.
         */
        @NotNull
        public static final Creator<Rtmp> CREATOR = new RtmpCreator();
        @NotNull
        public final String streamName;
        @NotNull
        public final String url;

        /**
         * Passing null reaches the no-state base constructor that takes a
         * DefaultConstructorMarker; the null checks throw before either field is assigned.
         */
        public Rtmp(@NotNull String url, @NotNull String streamName) {
            super(null);
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(streamName, "streamName");
            this.url = url;
            this.streamName = streamName;
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        /**
         * Returns the same field as getStreamName; the serializer reads through this accessor and
         * getUrlValue.
         */
        @NotNull
        public final String getStreamNameValue() {
            return this.streamName;
        }

        @NotNull
        public final String getUrlValue() {
            return this.url;
        }

        /**
         * Zero means the parcel holds no file descriptors, which fits because only two strings are
         * written.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Writes url first and streamName second; RtmpCreator reads them back in that same order,
         * so the two methods must change together.
         */
        public void writeToParcel(@NotNull Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeString(this.url);
            parcel.writeString(this.streamName);
        }

        /**
         * Two Rtmp objects are equal only when both url and streamName match; the object's class
         * must be Rtmp, so a WebRtc with the same strings is never equal.
         */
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

        /**
         * Combines the two hashes as url*31 + streamName so that equal objects, by the equals rule
         * above, always hash alike.
         */
        public int hashCode() {
            return (this.url.hashCode() * 31) + this.streamName.hashCode();
        }

        @NotNull
        public String toString() {
            return "Rtmp(url=" + this.url + ", streamName=" + this.streamName + ")";
        }

        // Used by the generated serializer; seenMask has one bit per field that was read.
        public Rtmp(int seenMask, String url, String streamName, SerializationConstructorMarker marker) {
            // The base constructor ignores the mask; all field checking happens here.
            super(seenMask, marker);
            // Bit 1 is url and bit 2 is streamName, so 3 means both were read. For example, input
            // holding only url gives mask 1, and 1 & 3 = 1 differs from 3, so decoding fails with
            // a missing-field error for streamName instead of building an object with a null
            // field.
            if (3 != (seenMask & 3)) {
                PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            }
            this.url = url;
            this.streamName = streamName;
        }

        /**
         * Rebuilds an Rtmp by reading two strings in the order writeToParcel wrote them, first url
         * and then streamName.
         */
        public static final class RtmpCreator implements Creator<Rtmp> {
            @NotNull
            public Rtmp createFromParcel(@NotNull Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first readString becomes url and
                // the second becomes streamName.
                return new Rtmp(parcel.readString(), parcel.readString());
            }

            @NotNull
            public Rtmp[] newArray(int size) {
                // Android calls this when it needs an array to hold several unparcelled values;
                // the slots start as null.
                return new Rtmp[size];
            }
        }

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

        /**
         * Single shared serializer for Rtmp; the descriptor it builds names two string elements
         * whose indexes 0 and 1 are used throughout serialize and deserialize.
         */
        public static final class $serializer implements GeneratedSerializer<Rtmp> {
            @NotNull
            public static final $serializer INSTANCE = new $serializer();
            /**
             * Assigned once in the static block, after INSTANCE exists, because the descriptor
             * needs INSTANCE as its owner.
             */
            public static final SerialDescriptor descriptor;

            private $serializer() {
            }

            static {
                // The serial name given here is also the type tag the outer sealed serializer uses
                // to tell Rtmp apart from the other variants.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.datastore.models.Transport.Rtmp", INSTANCE, 2);
                // false marks the element as not optional, which is why deserialize insists on
                // both mask bits.
                pluginGeneratedSerialDescriptor.addElement("url", false);
                pluginGeneratedSerialDescriptor.addElement("streamName", false);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Writes url as element 0 and streamName as element 1, matching the descriptor
             * indexes; endStructure closes the object for the encoder.
             */
            public void serialize(@NotNull Encoder encoder, @NotNull Rtmp rtmp) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(rtmp, "value");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
                beginStructure.encodeStringElement(serialDescriptor, 0, rtmp.getUrlValue());
                beginStructure.encodeStringElement(serialDescriptor, 1, rtmp.getStreamNameValue());
                beginStructure.endStructure(serialDescriptor);
            }

            @NotNull
            public Rtmp deserialize(@NotNull Decoder decoder) {
                String url;
                String streamName;
                int seenMask;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
                // When the format reports that elements arrive in descriptor order, both strings
                // are read directly and the mask is set to 3 without looking at indexes.
                if (beginStructure.decodeSequentially()) {
                    url = beginStructure.decodeStringElement(serialDescriptor, 0);
                    streamName = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seenMask = 3;
                } else {
                    boolean reading = true;
                    // Both fields start as null with mask 0, so any field absent from the input
                    // remains unset and is caught by the mask check.
                    url = null;
                    streamName = null;
                    seenMask = 0;
                    // Each element read sets its bit in the mask; -1 ends the structure
                    while (reading) {
                        // The decoder returns the index of the next element present in the input,
                        // or -1 once the structure ends; element order in the input does not
                        // matter here.
                        int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            url = beginStructure.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                        } else if (decodeElementIndex == 1) {
                            streamName = beginStructure.decodeStringElement(serialDescriptor, 1);
                            seenMask |= 2;
                        } else {
                            // An index with no matching element stops decoding with an exception
                            // instead of being skipped.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                // The decoder is told the structure is finished only after the loop has consumed
                // every element.
                beginStructure.endStructure(serialDescriptor);
                // The mask goes to the checking constructor, which throws if url or streamName was
                // never read.
                return new Rtmp(seenMask, url, streamName, null);
            }

            @NotNull
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Lists one serializer per descriptor element, in index order: both elements are plain
             * strings.
             */
            public KSerializer<?>[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{stringSerializer, stringSerializer};
            }

            @NotNull
            public KSerializer<?>[] typeParametersSerializers() {
                return DefaultImpls.typeParametersSerializers(this);
            }
        }
    }

    @Serializable
    public static final class WebRtc extends Transport implements Parcelable {
        public static final Companion Companion = new Companion(null);
        @NotNull
        public static final Creator<WebRtc> CREATOR = new WebRtcCreator();
        @NotNull
        public final String streamName;
        @NotNull
        public final String url;

        public WebRtc(@NotNull String url, @NotNull String streamName) {
            super(null);
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(streamName, "streamName");
            this.url = url;
            this.streamName = streamName;
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }

        @NotNull
        public final String getStreamName() {
            return this.streamName;
        }

        @NotNull
        public final String getStreamNameValue() {
            return this.streamName;
        }

        @NotNull
        public final String getUrlValue() {
            return this.url;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Layout is url then streamName, read back in that order by WebRtcCreator.
         */
        public void writeToParcel(@NotNull Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeString(this.url);
            parcel.writeString(this.streamName);
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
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

        public int hashCode() {
            return (this.url.hashCode() * 31) + this.streamName.hashCode();
        }

        @NotNull
        public String toString() {
            return "WebRtc(url=" + this.url + ", streamName=" + this.streamName + ")";
        }

        // Used by the generated serializer; seenMask has one bit per field that was read.
        public WebRtc(int seenMask, String url, String streamName, SerializationConstructorMarker marker) {
            super(seenMask, marker);
            // Same two-bit check as Rtmp: url sets bit 1 and streamName sets bit 2, and anything
            // short of 3 fails.
            if (3 != (seenMask & 3)) {
                PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            }
            this.url = url;
            this.streamName = streamName;
        }

        public static final class WebRtcCreator implements Creator<WebRtc> {
            @NotNull
            public WebRtc createFromParcel(@NotNull Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The first string read is the url and the second is the stream name, matching
                // writeToParcel.
                return new WebRtc(parcel.readString(), parcel.readString());
            }

            @NotNull
            public WebRtc[] newArray(int size) {
                return new WebRtc[size];
            }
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

        public static final class $serializer implements GeneratedSerializer<WebRtc> {
            @NotNull
            public static final $serializer INSTANCE = new $serializer();
            public static final SerialDescriptor descriptor;

            private $serializer() {
            }

            static {
                // A distinct serial name keeps WebRtc separate from Rtmp inside the sealed
                // serializer even though their elements are identical.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.datastore.models.Transport.WebRtc", INSTANCE, 2);
                pluginGeneratedSerialDescriptor.addElement("url", false);
                pluginGeneratedSerialDescriptor.addElement("streamName", false);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            public void serialize(@NotNull Encoder encoder, @NotNull WebRtc webRtc) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(webRtc, "value");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
                beginStructure.encodeStringElement(serialDescriptor, 0, webRtc.getUrlValue());
                beginStructure.encodeStringElement(serialDescriptor, 1, webRtc.getStreamNameValue());
                beginStructure.endStructure(serialDescriptor);
            }

            @NotNull
            public WebRtc deserialize(@NotNull Decoder decoder) {
                String url;
                String streamName;
                int seenMask;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
                // Same two decoding paths as Rtmp: a direct read in order, or an index-driven loop
                // that builds the mask bit by bit.
                if (beginStructure.decodeSequentially()) {
                    url = beginStructure.decodeStringElement(serialDescriptor, 0);
                    streamName = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seenMask = 3;
                } else {
                    boolean reading = true;
                    url = null;
                    streamName = null;
                    seenMask = 0;
                    // Each element read sets its bit in the mask; -1 ends the structure
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            url = beginStructure.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                        } else if (decodeElementIndex == 1) {
                            streamName = beginStructure.decodeStringElement(serialDescriptor, 1);
                            seenMask |= 2;
                        } else {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                beginStructure.endStructure(serialDescriptor);
                return new WebRtc(seenMask, url, streamName, null);
            }

            @NotNull
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            public KSerializer<?>[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{stringSerializer, stringSerializer};
            }

            @NotNull
            public KSerializer<?>[] typeParametersSerializers() {
                return DefaultImpls.typeParametersSerializers(this);
            }
        }
    }

    @Serializable
    public static final class Bintu extends Transport implements Parcelable {
        public static final Companion Companion = new Companion(null);
        @NotNull
        public static final Creator<Bintu> CREATOR = new BintuCreator();
        @NotNull
        public final String streamId;

        /**
         * The single id must be non-null and is stored as given.
         */
        public Bintu(@NotNull String streamId) {
            super(null);
            Intrinsics.checkNotNullParameter(streamId, "streamId");
            this.streamId = streamId;
        }

        @NotNull
        public final String getStreamId() {
            return this.streamId;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The parcel holds only the id, so BintuCreator reads exactly one string back.
         */
        public void writeToParcel(@NotNull Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeString(this.streamId);
        }

        // Used by the generated serializer; seenMask has one bit per field that was read.
        public Bintu(int seenMask, String streamId, SerializationConstructorMarker marker) {
            super(seenMask, marker);
            // With one element, the mask only needs bit 1; a mask of 0 means streamId was never
            // read, and decoding fails.
            if (1 != (seenMask & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            }
            this.streamId = streamId;
        }

        public static final class BintuCreator implements Creator<Bintu> {
            @NotNull
            public Bintu createFromParcel(@NotNull Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the single string written by writeToParcel and uses it as the stream id.
                return new Bintu(parcel.readString());
            }

            @NotNull
            public Bintu[] newArray(int size) {
                return new Bintu[size];
            }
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

        public static final class $serializer implements GeneratedSerializer<Bintu> {
            @NotNull
            public static final $serializer INSTANCE = new $serializer();
            public static final SerialDescriptor descriptor;

            private $serializer() {
            }

            static {
                // Descriptor with one required element, streamId, at index 0.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.datastore.models.Transport.Bintu", INSTANCE, 1);
                pluginGeneratedSerialDescriptor.addElement("streamId", false);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            public void serialize(@NotNull Encoder encoder, @NotNull Bintu bintu) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(bintu, "value");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
                // Writes the id as element 0, the only element the descriptor declares.
                beginStructure.encodeStringElement(serialDescriptor, 0, bintu.getStreamId());
                beginStructure.endStructure(serialDescriptor);
            }

            @NotNull
            public Bintu deserialize(@NotNull Decoder decoder) {
                int seenMask;
                String streamId;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDescriptor = getDescriptor();
                CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
                // The direct path reads element 0 and sets the mask to 1; otherwise the loop below
                // accepts index 0, stops on -1 and rejects any other index.
                if (beginStructure.decodeSequentially()) {
                    streamId = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seenMask = 1;
                } else {
                    boolean reading = true;
                    streamId = null;
                    seenMask = 0;
                    // Each element read sets its bit in the mask; -1 ends the structure
                    while (reading) {
                        int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                        if (decodeElementIndex == -1) {
                            reading = false;
                        } else if (decodeElementIndex == 0) {
                            streamId = beginStructure.decodeStringElement(serialDescriptor, 0);
                            seenMask |= 1;
                        } else {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    }
                }
                beginStructure.endStructure(serialDescriptor);
                // The mask constructor throws unless the loop saw index 0.
                return new Bintu(seenMask, streamId, null);
            }

            @NotNull
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * One string serializer, for the single streamId element.
             */
            public KSerializer<?>[] childSerializers() {
                return new KSerializer[]{StringSerializer.INSTANCE};
            }

            @NotNull
            public KSerializer<?>[] typeParametersSerializers() {
                return DefaultImpls.typeParametersSerializers(this);
            }
        }
    }

    /**
     * Holds the polymorphic serializer for the base type, used wherever a field is typed as
     * Transport and not as a concrete variant.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a new SealedClassSerializer on each call; it tags encoded values with the
         * variant's serial name and on decoding uses that tag to choose which variant serializer
         * reads the body.
         */
        @NotNull
        public final KSerializer<Transport> serializer() {
            // The order must match the KClass array on the next line: index 0 pairs Rtmp with its
            // serializer, 1 pairs WebRtc and 2 pairs Bintu.
            KSerializer[] subclassSerializers = {Rtmp.$serializer.INSTANCE, WebRtc.$serializer.INSTANCE, Bintu.$serializer.INSTANCE};
            // Adding a new variant means adding both its class and its serializer at the same
            // index in these two arrays, or values of that variant cannot be encoded or decoded
            // through this serializer.
            return new SealedClassSerializer<>("com.lorvotix.interprefy.datastore.models.Transport", Reflection.getOrCreateKotlinClass(Transport.class), new KClass[]{Reflection.getOrCreateKotlinClass(Rtmp.class), Reflection.getOrCreateKotlinClass(WebRtc.class), Reflection.getOrCreateKotlinClass(Bintu.class)}, subclassSerializers);
        }
    }

    /**
     * Reached by each variant's public constructor through super(null); it only delegates to the
     * no-argument constructor.
     */
    public Transport(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Reached from the variants' mask constructors during deserialization; the base holds no
     * fields, so the mask is not checked here.
     */
    public Transport(int seenMask, SerializationConstructorMarker marker) {
    }
}
