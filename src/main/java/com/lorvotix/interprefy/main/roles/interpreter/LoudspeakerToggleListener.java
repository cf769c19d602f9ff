/*
 * Bound reference that forwards a Boolean to setLoudSpeakerEnabled on the VmInterpreter given at
 * construction. FragmentInterpreter installs it as the loudspeaker listener of the settings
 * widget.
 */
package com.lorvotix.interprefy.main.roles.interpreter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter;

public final class LoudspeakerToggleListener extends FunctionReferenceImpl implements Function1 {
    public LoudspeakerToggleListener(VmInterpreter vmInterpreter) {
        super(1, vmInterpreter, VmInterpreter.class, "setLoudSpeakerEnabled", "setLoudSpeakerEnabled(Z)V", 0);
    }

    public final void setEnabled(boolean z) {
        ((VmInterpreter)this.receiver).setLoudSpeakerEnabled(z);
    }

    @Override
    public Object invoke(Object object) {
        // The argument is unboxed here, so a null would throw NullPointerException.
        setEnabled((Boolean)object);
        return Unit.INSTANCE;
    }
}
