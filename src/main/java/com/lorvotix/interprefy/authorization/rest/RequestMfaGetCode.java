/*
 * Describes a request for a multi-factor code, made of a method value of type MfaRequest, an event
 * id and an identifier. All three are required when serialized. The public constructor null-checks
 * every argument, and the nested serializer writes the elements in the order method, eventId,
 * identifier. Decoding accepts either sequential or keyed element order and gathers a three-bit
 * presence mask. The mask-taking constructor throws if any bit is missing. The method element is
 * converted by an EnumSerializer built from MfaRequest.values().
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import app.core.MfaRequest;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class RequestMfaGetCode {
  @NotNull
  public static final Companion Companion = new Companion(null);
  
  @NotNull
  public final String eventId;
  
  @NotNull
  public final String identifier;
  
  @NotNull
  public final MfaRequest method;
  
  /**
   * The parameter order matches the descriptor's element order, so index 0 is method, 1 is eventId
   * and 2 is identifier.
   */
  public RequestMfaGetCode(@NotNull MfaRequest method, @NotNull String eventId, @NotNull String identifier) {
    Intrinsics.checkNotNullParameter(method, "method");
    Intrinsics.checkNotNullParameter(eventId, "eventId");
    Intrinsics.checkNotNullParameter(identifier, "identifier");
    this.method = method;
    this.eventId = eventId;
    this.identifier = identifier;
  }
  
  @NotNull
  public final String getEventId() {
    return this.eventId;
  }
  
  @NotNull
  public final String getIdentifier() {
    return this.identifier;
  }
  
  @NotNull
  public final MfaRequest getMethod() {
    return this.method;
  }
  
  @Override
  public boolean equals(@Nullable Object other) {
    if (this != (Object)other) {
      if (!(other instanceof RequestMfaGetCode))
        return false; 
      RequestMfaGetCode requestMfaGetCode = (RequestMfaGetCode)other;
      // The enum is compared by reference, since each constant exists once, and the two strings
      // are compared by value.
      if (this.method != requestMfaGetCode.method)
        return false; 
      if (!Intrinsics.areEqual(this.eventId, requestMfaGetCode.eventId))
        return false; 
      if (!Intrinsics.areEqual(this.identifier, requestMfaGetCode.identifier))
        return false; 
    } 
    return true;
  }
  
  @Override
  public int hashCode() {
    // Computed as (h(method)*31 + h(eventId))*31 + h(identifier). An enum's hash is
    // identity-based, so it can differ between JVM runs.
    int result = this.method.hashCode();
    result = 31 * result + this.eventId.hashCode();
    return 31 * result + this.identifier.hashCode();
  }
  
  @Override
  @NotNull
  public String toString() {
    return "RequestMfaGetCode(method=" + this.method + ", eventId=" + this.eventId + ", identifier=" + this.identifier + ")";
  }
  
  public static final class $serializer implements GeneratedSerializer<RequestMfaGetCode> {
    @NotNull
    public static final $serializer INSTANCE;
    
    public static final SerialDescriptor descriptor;
    
    static {
      $serializer serializer = new $serializer();
      INSTANCE = serializer;
      // Three required elements. Their order here fixes the index constants used throughout
      // deserialize and serialize.
      PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.RequestMfaGetCode", serializer, 3);
      pluginGeneratedSerialDescriptor.addElement("method", false);
      pluginGeneratedSerialDescriptor.addElement("eventId", false);
      pluginGeneratedSerialDescriptor.addElement("identifier", false);
      descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
      // Child serializers follow the index order. Only index 0 is an enum, and the others are
      // plain strings.
      return (KSerializer<?>[])new KSerializer[] { new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), StringSerializer.INSTANCE, StringSerializer.INSTANCE };
    }
    
    @Override
    @NotNull
    public RequestMfaGetCode deserialize(@NotNull Decoder decoder) {
      int seen1;
      Object method;
      String eventId, identifier;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // In sequential mode all three elements are read in order, and the mask is set to 7 (binary
      // 111).
      if (compositeDecoder.decodeSequentially()) {
        method = compositeDecoder.decodeSerializableElement(descriptor, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), null);
        eventId = compositeDecoder.decodeStringElement(descriptor, 1);
        identifier = compositeDecoder.decodeStringElement(descriptor, 2);
        seen1 = 7;
      } else {
        boolean done = false;
        seen1 = 0;
        method = null;
        eventId = null;
        identifier = null;
        // Indexes 0, 1 and 2 set the bits 1, 2 and 4. Any other index throws, and -1 stops the
        // loop. A repeated key replaces the earlier value.
        while (!done) {
          int index;
          index = compositeDecoder.decodeElementIndex(descriptor);
          if (!(index != -1)) {
            done = true;
            continue;
          } 
          if (index != 0) {
            if (index != 1) {
              if (index != 2)
                throw new UnknownFieldException(index); 
              identifier = compositeDecoder.decodeStringElement(descriptor, 2);
              seen1 |= 0x4;
              continue;
            } 
            eventId = compositeDecoder.decodeStringElement(descriptor, 1);
            seen1 |= 0x2;
            continue;
          } 
          method = compositeDecoder.decodeSerializableElement(descriptor, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), method);
          seen1 |= 0x1;
        } 
      } 
      compositeDecoder.endStructure(descriptor);
      // The Object-typed method is cast to MfaRequest. For example, input with only method and
      // identifier gives mask 5, which the constructor rejects.
      return new RequestMfaGetCode(seen1, (MfaRequest)method, eventId, identifier, null);
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RequestMfaGetCode value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      // Always writes all three elements in index order, because none has a default that could be
      // skipped.
      compositeEncoder.encodeSerializableElement(serialDescriptor, 0, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), value.getMethod());
      compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getEventId());
      compositeEncoder.encodeStringElement(serialDescriptor, 2, value.getIdentifier());
      compositeEncoder.endStructure(serialDescriptor);
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] typeParametersSerializers() {
      return DefaultImpls.typeParametersSerializers(this);
    }
  }
  
  public static final class Companion {
    public Companion() {}
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
    
    @NotNull
    public final KSerializer<RequestMfaGetCode> serializer() {
      return $serializer.INSTANCE;
    }
  }
  
  /**
   * Checks seen1 & 7 == 7. For example, seen1 = 5 (binary 101) gives 5 != 7, so the constructor
   * throws and the descriptor lets the exception name eventId as missing.
   */
  public RequestMfaGetCode(int seen1, MfaRequest method, String eventId, String identifier, SerializationConstructorMarker serializationConstructorMarker) {
    if (0x7 != (seen1 & 0x7))
      PluginExceptionsKt.throwMissingFieldException(seen1, 7, $serializer.INSTANCE.getDescriptor()); 
    this.method = method;
    this.eventId = eventId;
    this.identifier = identifier;
  }
}
