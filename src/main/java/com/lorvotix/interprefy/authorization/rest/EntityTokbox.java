/*
 * Carries a session id and a session token that are read from, or written as, a serialized
 * structure with two string fields. Instances are built here only through the nested serializer.
 * It decodes both strings, records in a bit mask which ones arrived, and passes the mask and the
 * values to the four-argument constructor, which throws unless both bits are set. Serializing
 * writes the two strings back in descriptor order, index 0 then index 1. Equality, hashing and the
 * text form all use both fields.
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
public final class EntityTokbox {
  @NotNull
  public static final Companion Companion = new Companion(null);
  @NotNull
  public final String sessionId;
  @NotNull
  public final String sessionToken;
  
  @NotNull
  public final String getSessionId() {
    return sessionId;
  }
  
  @NotNull
  public final String getSessionToken() {
    return sessionToken;
  }
  
  /**
   * Two instances are equal only when both strings are equal by value. A reference check
   * short-circuits the common case of comparing an object with itself.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if(this == other)
       return true;
    if(!(other instanceof EntityTokbox))
       return false;
    EntityTokbox entityToxbox = (EntityTokbox) other;
    if(!Intrinsics.areEqual(sessionId, entityToxbox.sessionId))
       return false;
    if(!Intrinsics.areEqual(sessionToken, entityToxbox.sessionToken))
       return false;
    return true;
  }
  
  @Override
  public int hashCode() {
    // Combines both field hashes as 31 * hash(sessionId) + hash(sessionToken), with int overflow
    // wrapping silently. This stays consistent with equals because it uses the same two fields.
    int result = sessionId.hashCode();
    result = 31 * result + sessionToken.hashCode();
    return result;
  }
  
  @Override
  @NotNull
  public String toString() {
    return "EntityTokbox(sessionId=" + sessionId + ", sessionToken=" + sessionToken + ")";
  }
  
  /**
   * Single shared serializer, reached through Companion.serializer(). The element indexes fixed in
   * its descriptor are the numbers that deserialize and serialize pass to the decoder and encoder.
   */
  public static final class $serializer implements GeneratedSerializer<EntityTokbox> {
    @NotNull
    public static final $serializer INSTANCE;
    
    public static final SerialDescriptor descriptor;
    
    static {
      $serializer serializer = new $serializer();
      INSTANCE = serializer;
      // Element order sets the indexes: sessionId is 0 and sessionToken is 1. The false flag marks
      // each element as required. Reordering these calls would change what every index below
      // refers to.
      PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
          new PluginGeneratedSerialDescriptor("com.lorvotix.interprefy.authorization.rest.EntityTokbox", serializer, 2);
      pluginGeneratedSerialDescriptor.addElement("sessionId", false);
      pluginGeneratedSerialDescriptor.addElement("sessionToken", false);
      descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
    }
    
    private $serializer() {}
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
      // Child serializers are listed in the same index order as the descriptor's elements.
      return (KSerializer<?>[])new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE };
    }
    
    @Override
    @NotNull
    public EntityTokbox deserialize(@NotNull Decoder decoder) {
      int seen1;
      String sessionid;
      String sessiontoken;
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor serialDescriptor = getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
      // In sequential mode the decoder guarantees that elements come in index order, so both are
      // read directly and the mask is set to 3 (binary 11) without checking.
      if(compositeDecoder.decodeSequentially()) {
        sessionid = compositeDecoder.decodeStringElement(serialDescriptor, 0);
        sessiontoken = compositeDecoder.decodeStringElement(serialDescriptor, 1);
        seen1 = 3;
      } else {
        boolean done = false;
        seen1 = 0;
        sessionid = null;
        sessiontoken = null;
        // Reads keys in any order until decodeElementIndex returns -1. Index 0 sets bit 1 and
        // index 1 sets bit 2, and any other index throws UnknownFieldException. A repeated key
        // overwrites the earlier value.
        while(!done) {
          int index;
          
          index = compositeDecoder.decodeElementIndex(serialDescriptor);
          if(!(index != -1)) {
            done = true;
            continue;
          }
          if(index != 0) {
            if(index != 1)
              throw new UnknownFieldException(index);
            sessiontoken = compositeDecoder.decodeStringElement(serialDescriptor, 1);
            seen1 |= 2;
            continue;
          }
          sessionid = compositeDecoder.decodeStringElement(serialDescriptor, 0);
          seen1 |= 1;
        }
      }
      // Closes the structure before the object is built, so the decoder sees a balanced begin/end
      // pair even when the constructor then throws.
      compositeDecoder.endStructure(serialDescriptor);
      // If the input has only sessionId, the mask is 1 and the constructor throws a missing-field
      // exception naming sessionToken.
      return new EntityTokbox(seen1, sessionid, sessiontoken, null);
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull EntityTokbox value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor serialDescriptor = getDescriptor();
      // Always writes both elements, because neither field has a default that could be skipped.
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      compositeEncoder.encodeStringElement(serialDescriptor, 0, value.getSessionId());
      compositeEncoder.encodeStringElement(serialDescriptor, 1, value.getSessionToken());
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
    public final KSerializer<EntityTokbox> serializer() {
      return $serializer.INSTANCE;
    }
  }
    
  /**
   * Only bits 1 and 2 are checked, since seen1 & 3 must equal 3. For example, seen1 = 2 gives 2 !=
   * 3, so the constructor throws, using the descriptor to name the absent field. The fields are
   * assigned only when the check passes.
   */
  public EntityTokbox(int seen1, String sessionid, String sessiontoken, SerializationConstructorMarker serializationconstructormarker) {
    if(3 != ((seen1 & 3))) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 3, EntityTokbox.$serializer.INSTANCE.getDescriptor());
    }

    this.sessionId = sessionid;
    this.sessionToken = sessiontoken;
  }
}
