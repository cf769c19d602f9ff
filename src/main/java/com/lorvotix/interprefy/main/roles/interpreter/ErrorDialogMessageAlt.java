/*
 * Dialog configurator that holds one message string and, when invoked with a CommonMessageDialog,
 * sets that string as the dialog's text. FragmentInterpreter creates one per connection error and
 * passes it to ErrorDialogs.showErrorDialog, which supplies the dialog.
 */
package com.lorvotix.interprefy.main.roles.interpreter;

import app.core.CommonMessageDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ErrorDialogMessageAlt extends Lambda implements Function1 {
    public final String message;

    public ErrorDialogMessageAlt(String string2) {
        super(1);
        this.message = string2;
    }

    public final void configure(@NotNull CommonMessageDialog commonMessageDialog) {
        Intrinsics.checkNotNullParameter(commonMessageDialog, "$this$showErrorDialog");
        commonMessageDialog.setMessageText(this.message);
    }

    @Override
    public Object invoke(Object object) {
        // The cast means any argument that is not a CommonMessageDialog fails with
        // ClassCastException before configure runs.
        this.configure((CommonMessageDialog)object);
        return Unit.INSTANCE;
    }
}
