/*
 * Holds one error message and, when invoked with a CommonMessageDialog, writes that message into
 * the dialog's text. FragmentSpeaker passes one to ErrorDialogs.showErrorDialog when a
 * SessionFailed event arrives.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import app.core.CommonMessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ErrorDialogFunctionB extends Lambda implements Function1 {
    public final String message;

    public ErrorDialogFunctionB(String message) {
        super(1);
        this.message = message;
    }

    public final void showSecondErrorDialog(@NotNull CommonMessageDialog dialog) {
        // Throws for a null dialog before any text is set, so the message is never applied to a
        // missing dialog.
        Intrinsics.checkNotNullParameter(dialog, "$this$showErrorDialog");
        dialog.setMessageText(message);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a CommonMessageDialog, or the cast throws ClassCastException.
        showSecondErrorDialog((CommonMessageDialog) o);
        return Unit.INSTANCE;
    }
}
