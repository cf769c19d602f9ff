/*
 * Exposes the view model's auto-volume setter as a one-argument Kotlin function, so the settings
 * widget can take it as a callback. invoke unboxes the Boolean, forwards it to the bound VmSpeaker
 * and returns Unit.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker;

public final class AutoVolumeToggleFunction extends FunctionReferenceImpl implements Function1 {
    public AutoVolumeToggleFunction(VmSpeaker speaker) {
        // Arity 1 plus the bound VmSpeaker, method name and JVM signature give Kotlin reflection
        // its metadata. The receiver stored here is the one invokeSetAutoVolume casts back.
        super(1, speaker, VmSpeaker.class, "setAutoVolumeEnabled", "setAutoVolumeEnabled(Z)V", 0);
    }

    public final void invokeSetAutoVolume(boolean enabled) {
        ((VmSpeaker) receiver).setAutoVolumeEnabled(enabled);
    }

    @Override
    public Object invoke(Object o) {
        // A null argument fails here when the Boolean is unboxed.
        invokeSetAutoVolume((Boolean) o);
        return Unit.INSTANCE;
    }
}
