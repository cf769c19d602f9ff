/*
 * Headset prompt dialog that reports its outcome to the parent fragment manager. onViewCreated
 * reads the setResult argument once and binds it into the OK button handler and the dialog's
 * cancel listener. Each of them, only when setResult is true, posts an empty Bundle under
 * "headsetOk" or "headsetCancel". onStart fixes the dialog width each time the dialog starts.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectHeadsetDialog extends BaseDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion(null);

    public ConnectHeadsetDialog() {
        super(R.layout.dialog_connect_headset);
    }

    /**
     * Posts the empty "headsetOk" result; when setResult is false, a click does nothing here.
     */
    public static final void onOkClick(boolean setResult, ConnectHeadsetDialog owner, View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (setResult) {
            Bundle arguments = Bundle.EMPTY;
            Intrinsics.checkNotNullExpressionValue(arguments, "EMPTY");
            owner.getParentFragmentManager().setFragmentResult("headsetOk", arguments);
        }
    }

    /**
     * Posts the empty "headsetCancel" result when the dialog is cancelled and setResult is true.
     */
    public static final void onCancelClick(boolean setResult, ConnectHeadsetDialog owner, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (setResult) {
            Bundle arguments = Bundle.EMPTY;
            Intrinsics.checkNotNullExpressionValue(arguments, "EMPTY");
            owner.getParentFragmentManager().setFragmentResult("headsetCancel", arguments);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width comes from the default_dialog_width dimension, with -2 passed as the height.
        setDialogSize(getResources().getDimensionPixelSize(R.dimen.default_dialog_width), -2);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle bundle2 = getArguments();
        // With no arguments Bundle the results are sent; with a Bundle that lacks the key,
        // getBoolean returns false, so nothing is sent.
        boolean setResult = bundle2 == null ? true : bundle2.getBoolean("setResult");
        ConnectHeadsetDialog owner = this;
        view.findViewById(R.id.btnOk).setOnClickListener(v -> onOkClick(setResult, owner, v));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog may be null, so the listener is attached only when a dialog exists.
            dialog.setOnCancelListener(dialogInterface -> onCancelClick(setResult, owner, dialogInterface));
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // Touching outside the dialog does not cancel it, so "headsetCancel" is not posted
            // that way.
            dialog2.setCanceledOnTouchOutside(false);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
