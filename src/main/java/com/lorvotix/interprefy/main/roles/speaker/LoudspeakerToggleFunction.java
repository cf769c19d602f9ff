/*
 * Exposes the view model's loudspeaker setter as a one-argument Kotlin function, so the settings
 * widget can call it. invoke unboxes the Boolean, forwards it to the bound VmSpeaker and returns
 * Unit.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;

public final class LoudspeakerToggleFunction extends FunctionReferenceImpl implements Function1 {
    public LoudspeakerToggleFunction(VmSpeaker speaker) {
        // Arity 1, bound receiver, name and JVM signature give Kotlin reflection its metadata.
        // invokeSetLoudSpeaker casts that receiver back.
        super(1, speaker, VmSpeaker.class, "setLoudSpeakerEnabled", "setLoudSpeakerEnabled(Z)V", 0);
    }

    public final void invokeSetLoudSpeaker(boolean enabled) {
        ((VmSpeaker) receiver).setLoudSpeakerEnabled(enabled);
    }

    @Override
    public Object invoke(Object o) {
        // A null argument fails here when the Boolean is unboxed.
        invokeSetLoudSpeaker((Boolean) o);
        return Unit.INSTANCE;
    }
}
