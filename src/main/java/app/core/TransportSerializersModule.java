/*
 * Holds one SerializersModule, built once when the class initializes, that registers the Rtmp,
 * WebRtc and Bintu subclasses of EntityLanvarelTransport for polymorphic serialization.
 * getSerializersModule returns that same instance to every caller, so any encoder or decoder
 * handling the base type must be configured with it.
 */
package app.core;

import com.lorvotix.interprefy.authorization.rest.EntityLanvarelTransport;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

public abstract class TransportSerializersModule {
    @NotNull
    public static final SerializersModule serializersModule;

    @NotNull
    public static final SerializersModule getSerializersModule() {
        return serializersModule;
    }

    static {
        // Registers the three EntityLanvarelTransport subtypes for polymorphic serialization. A
        // subtype left out here cannot be encoded or decoded through the base type.
        SerializersModuleBuilder builder = new SerializersModuleBuilder();
        // Each registration names the base class, the concrete subclass and the serializer from
        // that subclass's companion.
        builder.polymorphic(Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class), Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Rtmp.class), EntityLanvarelTransport.Rtmp.Companion.serializer());
        builder.polymorphic(Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class), Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.WebRtc.class), EntityLanvarelTransport.WebRtc.Companion.serializer());
        builder.polymorphic(Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.class), Reflection.getOrCreateKotlinClass(EntityLanvarelTransport.Bintu.class), EntityLanvarelTransport.Bintu.Companion.serializer());
        // build fixes the set of registrations, and the builder is not used after this.
        serializersModule = builder.build();
    }
}
