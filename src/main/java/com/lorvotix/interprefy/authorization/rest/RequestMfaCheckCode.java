/*
 * Wraps a multi-factor code submission, stored under the element name mfa, together with a token
 * string. mfa is required and token is optional, defaulting to an empty string. The nested
 * serializer delegates the mfa element to the serializer of MfaCodeRequestData, so that class's
 * own rules apply inside. Encoding leaves the token out when it equals the default and the format
 * does not ask for defaults. Decoding, through the second constructor, puts that default back, so
 * a round trip keeps the value.
 */
package com.lorvotix.interprefy.authorization.rest;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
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
public final class RequestMfaCheckCode {
  @NotNull
  public static final Companion Companion = new Companion(null);
  
  @NotNull
  public final MfaCodeRequestData mfa;
  
  @NotNull
  public final String token;
  
  /**
   * Both arguments are null-checked before assignment. An empty token is accepted and is the same
   * as the serialized default.
   */
  public RequestMfaCheckCode(@NotNull MfaCodeRequestData mfaData, @NotNull String token) {
    Intrinsics.checkNotNullParameter(mfaData, "mfaData");
    Intrinsics.checkNotNullParameter(token, "token");
    this.mfa = mfaData;
    this.token = token;
  }
  
  @NotNull
  public final MfaCodeRequestData getMfa() {
    return this.mfa;
  }
  
  @NotNull
  public final String getToken() {
    return this.token;
  }
  
  @Override
  public boolean equals(@Nullable Object other) {
    if (this != (Object)other) {
      if (!(other instanceof RequestMfaCheckCode))
        return false; 
      RequestMfaCheckCode requestMfaCheckCode = (RequestMfaCheckCode)other;
      // The nested value is compared with its own equals, which covers all four of its fields.
      if (!Intrinsics.areEqual(this.mfa, requestMfaCheckCode.mfa))
        return false; 
      if (!Intrinsics.areEqual(this.token, requestMfaCheckCode.token))
        return false; 
    } 
    return true;
  }
  
  @Override
  public int hashCode() {
    // Computed as 31 * hash(mfa) + hash(token), so it changes whenever any nested field changes.
    int result = this.mfa.hashCode();
    return 31 * result + this.token.hashCode();
  }
  
  @Override
  @NotNull
  public String toString() {
    // Labels the nested value mfaData in the text, while serialization uses the element name mfa.
    return "RequestMfaCheckCode(mfaData=" + this.mfa + ", token=" + this.token + ")";
  }
  
  public static final class $serializer implements GeneratedSerializer<RequestMfaCheckCode> {
    @NotNull
    public static final $serializer INSTANCE;
    
    public static final SerialDescriptor descriptor;
    
    static {
      $serializer serializer = new $serializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.RequestMfaCheckCode", serializer, 2);
      // mfa is required (false) and token is optional (true). This flag is what allows the token
      // key to be absent from the input.
      pluginGeneratedSerialDescriptor.addElement("mfa", false);
      pluginGeneratedSerialDescriptor.addElement("token", true);
      descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
      return (KSerializer<?>[])new KSerializer[] { MfaCodeRequestData.$serializer.INSTANCE, StringSerializer.INSTANCE };
    }
    
    @Override
    @NotNull
    public RequestMfaCheckCode deserialize(@NotNull Decoder decoder) {
      int seen1;
      MfaCodeRequestData mfaCodeRequestData;
      String token;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      if (compositeDecoder.decodeSequentially()) {
        // The nested structure is decoded by the shared MfaCodeRequestData serializer. Its
        // missing-field check runs there, before this object's mask is even complete.
        mfaCodeRequestData = compositeDecoder.decodeSerializableElement(descriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, null);
        token = compositeDecoder.decodeStringElement(descriptor, 1);
        seen1 = 3;
      } else {
        boolean done = false;
        seen1 = 0;
        mfaCodeRequestData = null;
        token = null;
        while (!done) {
          int index;
          index = compositeDecoder.decodeElementIndex(descriptor);
          if (!(index != -1)) {
            done = true;
            continue;
          } 
          if (index != 0) {
            if (index != 1)
              throw new UnknownFieldException(index); 
            token = compositeDecoder.decodeStringElement(descriptor, 1);
            seen1 |= 0x2;
            continue;
          } 
          // The earlier nested value is passed as the old value, so a repeated mfa key is decoded
          // again with the previous result available to the nested serializer.
          mfaCodeRequestData = compositeDecoder.decodeSerializableElement(descriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, mfaCodeRequestData);
          seen1 |= 0x1;
        } 
      } 
      compositeDecoder.endStructure(descriptor);
      return new RequestMfaCheckCode(seen1, mfaCodeRequestData, token, null);
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RequestMfaCheckCode value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      compositeEncoder.encodeSerializableElement(serialDescriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, value.getMfa());
      // Writes the token when the format asks for defaults or when the token is not "". With token
      // "" and a format that skips defaults, the key is left out entirely.
      if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || 
        !Intrinsics.areEqual(value.getToken(), ""))
        compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getToken()); 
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
    public final KSerializer<RequestMfaCheckCode> serializer() {
      return $serializer.INSTANCE;
    }
  }
  
  /**
   * Only bit 1 (mfa) is required. For example, seen1 = 1 passes the check, then bit 2 is clear, so
   * the token becomes "". seen1 = 2 throws because mfa is missing.
   */
  public RequestMfaCheckCode(int seen1, MfaCodeRequestData mfaData, String token, SerializationConstructorMarker serializationConstructorMarker) {
    if (0x1 != (seen1 & 0x1))
      PluginExceptionsKt.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor()); 
    this.mfa = mfaData;
    if ((0x2 & seen1) == 0) {
      this.token = "";
    } else {
      this.token = token;
    } 
  }
}
