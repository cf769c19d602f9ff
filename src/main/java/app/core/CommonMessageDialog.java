/*
 * Reusable message dialog fragment that shows a title, a required message and OK and cancel
 * buttons. Texts and the cancel-button flag are kept in delegate objects. Each setter and getter
 * passes the matching entry of delegatedProperties to its delegate. onViewCreated reads the values
 * back into the bound views and wires button clicks and dismissal to three abstract actions that
 * subclasses implement. The two cancel flags are plain fields and are applied only when the view
 * is created.
 */
package app.core;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotix.interprefy.core.utils.FragmentViewBindingProperty;
import androidx.viewbinding.ViewBinding;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CommonMessageDialog extends BaseDialogFragment {
    // Property metadata passed to the delegates, indexed in declaration order.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "titleText",
                            "getTitleText()Ljava/lang/String;")),
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "messageText",
                            "getMessageText()Ljava/lang/String;")),
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "cancelButtonText",
                            "getCancelButtonText()Ljava/lang/String;")),
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "okButtonText",
                            "getOkButtonText()Ljava/lang/String;")),
            Reflection.mutableProperty1(
                    new MutablePropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "showCancelButton",
                            "getShowCancelButton()Z")),
            Reflection.property1(
                    new kotlin.jvm.internal.PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(CommonMessageDialog.class), "binding",
                            "getBinding()Lcom/lorvotix/interprefy/core/ui/databinding/DialogMessageCommonBinding;")),
    };

    @NotNull
    public final ReadWriteProperty titleText = new FragmentStringArgument();
    @NotNull
    public final ReadWriteProperty messageText = new FragmentStringArgument();
    @NotNull
    public final ReadWriteProperty cancelButtonText = new FragmentStringArgument();
    @NotNull
    public final ReadWriteProperty okButtonText = new FragmentStringArgument();
    /**
     * These are plain fields rather than delegates, so changing them after onViewCreated does not
     * affect the dialog that is already showing.
     */
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
    @NotNull
    public final ReadWriteProperty showCancelButton = new FragmentBooleanArgument();

    @NotNull
    public final FragmentViewBindingProperty<ViewBinding> binding =
        new FragmentViewBindingProperty<>(new ViewScopeFactory());

    public CommonMessageDialog() {
        // The base class receives the dialog_message_common layout id.
        super(com.lorvotix.interprefy.core.R.layout.dialog_message_common);
    }

    /**
     * Runs when OK is clicked, before dismiss(), unless isDismissing() is already true.
     */
    public abstract void onOkAction();

    /**
     * Runs when cancel is clicked, before dismiss(), under the same isDismissing() guard as the OK
     * action.
     */
    public abstract void onCancelAction();

    /**
     * Runs from the dialog's dismiss listener, but only while isDismissing() is false.
     */
    public abstract void onDismissAction();

    public final void setTitleText(@Nullable String text) {
        titleText.setValue(this, delegatedProperties[0], text);
    }

    public final void setMessageText(@Nullable String text) {
        messageText.setValue(this, delegatedProperties[1], text);
    }

    public final void setCancelButtonText(@Nullable String text) {
        cancelButtonText.setValue(this, delegatedProperties[2], text);
    }

    public final void setOkButtonText(@Nullable String text) {
        okButtonText.setValue(this, delegatedProperties[3], text);
    }

    public final void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        this.canceledOnTouchOutside = cancelOnTouchOutside;
    }

    public final void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton.setValue(this, delegatedProperties[4], showCancelButton);
    }

    @Override public void onStart() {
        super.onStart();
        // Sets the width from the default_dialog_width dimension and wraps the height to the
        // content. This is reapplied on every onStart.
        setDialogSize(getResources().getDimensionPixelSize(com.lorvotix.interprefy.core.R.dimen.default_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The message is mandatory, and a missing one throws IllegalArgumentException once the
        // view exists. A null title or button text leaves that view showing the layout's own text.
        if (getMessageText() == null) {
            throw new IllegalArgumentException("Message must not be null");
        }
        if (getTitleText() != null) {
            getBinding().tvTitle.setText(getTitleText());
        }
        getBinding().tvMessage.setText(getMessageText());
        if (getCancelButtonText() != null) {
            getBinding().btnCancel.setText(getCancelButtonText());
        }

        getBinding().btnCancel.setOnClickListener(v -> onCancelClicked(this, v));

        View cancelButton = getBinding().btnCancel;
        // When showCancelButton is false the cancel button is hidden with GONE, so it takes no
        // layout space. The OK button below is always made visible.
        cancelButton.setVisibility(getShowCancelButton() ? View.VISIBLE : View.GONE);

        if (getOkButtonText() != null) {
            getBinding().btnOk.setText(getOkButtonText());
        }

        getBinding().btnOk.setOnClickListener(v -> onOkClicked(this, v));
        getBinding().btnOk.setVisibility(View.VISIBLE);
        // The dialog is touched only when the flag is false, so a true value leaves the dialog's
        // default behaviour in place.
        if (!this.canceledOnTouchOutside) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            }
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Every dismissal of the dialog goes to onDismissed, whatever caused it.
            dialog.setOnDismissListener(dialogInterface -> onDismissed(this, dialogInterface));
        }

        Dialog cancelableDialog = getDialog();
        if (cancelableDialog != null) {
            // Unlike the touch-outside flag, cancelable is applied in both cases, true or false.
            cancelableDialog.setCancelable(this.cancelable);
        }

    }

    /**
     * The action runs first and the fragment is dismissed afterwards. Neither step runs while
     * isDismissing() reports true.
     */
    public static final void onCancelClicked(CommonMessageDialog messageDialog, View v) {
        if (!messageDialog.isDismissing()) {
            messageDialog.onCancelAction();
            messageDialog.dismiss();
        }
    }

    public static final void onOkClicked(CommonMessageDialog messageDialog, View v) {
        if (!messageDialog.isDismissing()) {
            messageDialog.onOkAction();
            messageDialog.dismiss();
        }
    }

    /**
     * Called by the dismiss listener. onDismissAction is skipped while isDismissing() is true.
     */
    public static final void onDismissed(CommonMessageDialog messageDialog, DialogInterface dialog) {
        if (!messageDialog.isDismissing()) {
            messageDialog.onDismissAction();
        }
    }

    @NotNull
    public final ConfirmDialogBinding getBinding() {
        return (ConfirmDialogBinding) binding.getValue(this, delegatedProperties[5]);
    }

    @Nullable
    public final String getTitleText() {
        return (String) titleText.getValue(this, delegatedProperties[0]);
    }

    @Nullable
    public final String getMessageText() {
        return (String) messageText.getValue(this, delegatedProperties[1]);
    }

    @Nullable
    public final String getCancelButtonText() {
        return (String) cancelButtonText.getValue(this, delegatedProperties[2]);
    }

    @Nullable
    public final String getOkButtonText() {
        return (String) okButtonText.getValue(this, delegatedProperties[3]);
    }

    public final boolean getShowCancelButton() {
        // Unboxes the value that the boolean delegate returns.
        return (Boolean) showCancelButton.getValue(this, delegatedProperties[4]);
    }
}
