/*
 * A shared handler for theme switches that ignores its value. FragmentSpeaker installs the single
 * instance on the settings widget.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThemeChangeNoOp extends Lambda implements Function1 {
    public static final ThemeChangeNoOp instance = new ThemeChangeNoOp();

    public ThemeChangeNoOp() {
        super(1);
    }

    public final void invoke(boolean enabled) {
    }

    @Override
    public Object invoke(Object o) {
        // Unboxes the argument, so a null or non-Boolean value throws, then returns Unit.
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }
}
