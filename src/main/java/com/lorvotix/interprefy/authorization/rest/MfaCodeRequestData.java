/*
 * Describes a multi-factor verification submission made of a code, an id, a method value of type
 * MfaRequest and a request id, serialized as four required elements. Callers build it through the
 * public constructor, which rejects nulls. The nested serializer writes the elements in index
 * order and decodes them in either sequential or keyed order. While decoding it collects a
 * four-bit mask that the second constructor checks before assigning fields. The method element
 * goes through an EnumSerializer built from MfaRequest.values() each time it is needed.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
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
public final class MfaCodeRequestData {
  @NotNull
  public static final Companion Companion = new Companion(null);
  
  @NotNull
  public final String code;
  
  @NotNull
  public final String id;
  
  @NotNull
  public final MfaRequest method;
  
  @NotNull
  public final String requestId;
  
  /**
   * Each argument is null-checked before any field is assigned, so a null throws and no partly
   * built instance is ever created.
   */
  public MfaCodeRequestData(@NotNull String code, @NotNull String id, @NotNull MfaRequest method, @NotNull String requestId) {
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(method, "method");
    Intrinsics.checkNotNullParameter(requestId, "requestId");
    this.code = code;
    this.id = id;
    this.method = method;
    this.requestId = requestId;
  }
  
  @NotNull
  public final String getCode() {
    return this.code;
  }
  
  @NotNull
  public final String getId() {
    return this.id;
  }
  
  @NotNull
  public final MfaRequest getMethod() {
    return this.method;
  }
  
  @NotNull
  public final String getRequestId() {
    return this.requestId;
  }
  
  @Override
  public boolean equals(@Nullable Object other) {
    if (this != (Object)other) {
      if (!(other instanceof MfaCodeRequestData))
        return false; 
      MfaCodeRequestData mfaCodeRequestData = (MfaCodeRequestData)other;
      if (!Intrinsics.areEqual(this.code, mfaCodeRequestData.code))
        return false; 
      if (!Intrinsics.areEqual(this.id, mfaCodeRequestData.id))
        return false; 
      // Enum constants are singletons, so the method field is compared by reference, while the
      // three strings are compared by value.
      if (this.method != mfaCodeRequestData.method)
        return false; 
      if (!Intrinsics.areEqual(this.requestId, mfaCodeRequestData.requestId))
        return false; 
    } 
    return true;
  }
  
  @Override
  public int hashCode() {
    // Folds the four field hashes in declaration order as ((h(code)*31 + h(id))*31 + h(method))*31
    // + h(requestId), wrapping on overflow.
    int result = this.code.hashCode();
    result = 31 * result + this.id.hashCode();
    result = 31 * result + this.method.hashCode();
    return 31 * result + this.requestId.hashCode();
  }
  
  @Override
  @NotNull
  public String toString() {
    return "MfaCodeRequestData(code=" + this.code + ", id=" + this.id + ", method=" + this.method + ", requestId=" + this.requestId + ")";
  }
  
  public static final class $serializer implements GeneratedSerializer<MfaCodeRequestData> {
    @NotNull
    public static final $serializer INSTANCE;
    
    public static final SerialDescriptor descriptor;
    
    static {
      $serializer serializer = new $serializer();
      INSTANCE = serializer;
      // Four required elements, giving the indexes code 0, id 1, method 2 and requestId 3. These
      // indexes must match the constants used in deserialize and serialize.
      PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData", serializer, 4);
      pluginGeneratedSerialDescriptor.addElement("code", false);
      pluginGeneratedSerialDescriptor.addElement("id", false);
      pluginGeneratedSerialDescriptor.addElement("method", false);
      pluginGeneratedSerialDescriptor.addElement("requestId", false);
      descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
      // Only the method element needs a non-string serializer. It maps values to and from the
      // constants of MfaRequest.values(), so an input naming no constant cannot be decoded.
      return (KSerializer<?>[])new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), StringSerializer.INSTANCE };
    }
    
    @Override
    @NotNull
    public MfaCodeRequestData deserialize(@NotNull Decoder decoder) {
      String requestId, id, code;
      Object method;
      int seen1;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // In sequential mode all four elements are read in order, and the mask is set to 15 (binary
      // 1111), meaning every field is present.
      if (compositeDecoder.decodeSequentially()) {
        code = compositeDecoder.decodeStringElement(descriptor, 0);
        id = compositeDecoder.decodeStringElement(descriptor, 1);
        method = compositeDecoder.decodeSerializableElement(descriptor, 2, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), null);
        requestId = compositeDecoder.decodeStringElement(descriptor, 3);
        seen1 = 15;
      } else {
        boolean done = false;
        seen1 = 0;
        code = null;
        id = null;
        method = null;
        requestId = null;
        // In keyed mode the indexes 0 to 3 set the bits 1, 2, 4 and 8 respectively. An index
        // outside 0 to 3 throws, and -1 ends the loop.
        while (!done) {
          int index;
          index = compositeDecoder.decodeElementIndex(descriptor);
          if (!(index != -1)) {
            done = true;
            continue;
          } 
          if (index != 0) {
            if (index != 1) {
              if (index != 2) {
                if (index != 3)
                  throw new UnknownFieldException(index); 
                requestId = compositeDecoder.decodeStringElement(descriptor, 3);
                seen1 |= 0x8;
                continue;
              } 
              // The previously decoded method is passed as the old value. For an enum, a repeated
              // key simply replaces it.
              method = compositeDecoder.decodeSerializableElement(descriptor, 2, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), method);
              seen1 |= 0x4;
              continue;
            } 
            id = compositeDecoder.decodeStringElement(descriptor, 1);
            seen1 |= 0x2;
            continue;
          } 
          code = compositeDecoder.decodeStringElement(descriptor, 0);
          seen1 |= 0x1;
        } 
      } 
      compositeDecoder.endStructure(descriptor);
      // The method is held as Object while decoding and is cast here. If requestId never arrived,
      // the mask is 7, and the constructor throws naming requestId.
      return new MfaCodeRequestData(seen1, code, id, (MfaRequest)method, requestId, null);
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull MfaCodeRequestData value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      compositeEncoder.encodeStringElement(serialDescriptor, 0, value.getCode());
      compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getId());
      // Writes the four elements in index order. A fresh EnumSerializer is built on each call,
      // matching the one used for decoding.
      compositeEncoder.encodeSerializableElement(serialDescriptor, 2, new EnumSerializer("com.lorvotix.interprefy.authorization.data.MFA", (Enum[])MfaRequest.values()), value.getMethod());
      compositeEncoder.encodeStringElement(serialDescriptor, 3, value.getRequestId());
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
    public final KSerializer<MfaCodeRequestData> serializer() {
      return $serializer.INSTANCE;
    }
  }
  
  /**
   * Requires all four low bits. For example, seen1 = 11 (binary 1011) lacks bit 4, so 11 != 15 and
   * decoding fails on the missing method.
   */
  public MfaCodeRequestData(int seen1, String code, String id, MfaRequest method, String requestId, SerializationConstructorMarker serializationConstructorMarker) {
    if (0xF != (seen1 & 0xF))
      PluginExceptionsKt.throwMissingFieldException(seen1, 15, $serializer.INSTANCE.getDescriptor()); 
    this.code = code;
    this.id = id;
    this.method = method;
    this.requestId = requestId;
  }
}
