/*
 * Shared no-op listener for a Boolean value: invoke unboxes its argument, calls the empty
 * onChanged and returns Unit, so a caller can register a handler that ignores every change.
 */
package com.lorvotix.interprefy.main.roles.interpreter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EmptyBooleanCallback extends Lambda implements Function1 {
    public static final EmptyBooleanCallback INSTANCE = new EmptyBooleanCallback();

    public EmptyBooleanCallback() {
        super(1);
    }

    public final void onChanged(boolean z) {
    }

    @Override
    public Object invoke(Object object) {
        this.onChanged((Boolean)object);
        return Unit.INSTANCE;
    }
}
