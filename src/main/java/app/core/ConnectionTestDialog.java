/*
 * A dialog fragment that shows a connection test in progress and then its result. onViewCreated
 * finds seven views and stores them through setters, attaches the cancel and OK click handlers and
 * a cancel listener on the dialog, and stops taps outside from closing it; onCreateView asks for a
 * title-less window and onStart sets its width. Callers set the nullable OK and cancel callbacks,
 * call setProgress2 or setIndeterminate2 during the test, then call showResult, which swaps the
 * progress views and cancel button for the result texts and the OK button. Each view getter throws
 * UninitializedPropertyAccessException if it is used before onViewCreated has set its field.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectionTestDialog extends DialogFragmentBase {
    /**
     * Set in onViewCreated through setCancelButton and setOkButton; read through the getters,
     * which throw while these are still null.
     */
    public View btnCancel;
    public View btnOk;

    /**
     * Called with this dialog both when the cancel button is clicked and when the dialog itself is
     * cancelled; while null, both events do nothing.
     */
    @Nullable
    public Function1<? super ConnectionTestDialog, Unit> onCancelCallback;

    /**
     * Called only from the OK button, which becomes visible in showResult.
     */
    @Nullable
    public Function1<? super ConnectionTestDialog, Unit> onOkCallback;

    /**
     * These views are assigned in onViewCreated and must not be touched before it runs.
     */
    public ProgressBar testingProgress;
    public TextView tvProgressValue;
    public TextView tvResultData;
    public TextView tvResultTitle;
    public TextView tvTitle;

    /**
     * Static targets of the listeners set in onViewCreated; the callback is read at click time, so
     * one set after the view was created still fires.
     */
    public static final void onCancelClicked(ConnectionTestDialog connectionTestDialog, View view) {
        Intrinsics.checkNotNullParameter(connectionTestDialog, "this$0");
        Function1<ConnectionTestDialog, Unit> onCancelCallback = connectionTestDialog.getOnCancelCallback();
        if (onCancelCallback != null) {
            onCancelCallback.invoke(connectionTestDialog);
        }
    }

    public static final void onOkClicked(ConnectionTestDialog connectionTestDialog, View view) {
        Intrinsics.checkNotNullParameter(connectionTestDialog, "this$0");
        Function1<ConnectionTestDialog, Unit> onOkCallback = connectionTestDialog.getOnOkCallback();
        if (onOkCallback != null) {
            onOkCallback.invoke(connectionTestDialog);
        }
    }

    /**
     * Routes a dialog cancel to the same callback as the cancel button, so callers handle both
     * through one path.
     */
    public static final void onDialogCancelled(ConnectionTestDialog connectionTestDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(connectionTestDialog, "this$0");
        Function1<ConnectionTestDialog, Unit> onCancelCallback = connectionTestDialog.getOnCancelCallback();
        if (onCancelCallback != null) {
            onCancelCallback.invoke(connectionTestDialog);
        }
    }

    public ConnectionTestDialog() {
        // The layout resource handed to DialogFragmentBase must contain all seven ids that
        // onViewCreated looks up, or those lookups throw.
        super(Layouts.dialog_connection_test);
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // Dialog spans the screen width less a fixed margin
        int width = Resources.getSystem().getDisplayMetrics().widthPixels - 100;
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; the window is then left at
        // its own size.
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is fixed.
        window.setLayout(width, -2);
    }

    @SuppressLint({"SetTextI18n"})
    public final void setProgress2(int progress) {
        getTestingProgress().setIndeterminate(false);
        getTestingProgress().setProgress(progress);
        // Produces text like "42%" from 42; the number is shown as given and is not clamped here.
        getProgressValueText().setText(Integer.valueOf(progress) + "%");
        // 0 is View.VISIBLE; the percent text appears even if it was hidden by
        // setIndeterminate2(true).
        getProgressValueText().setVisibility(0);
    }

    public final void setIndeterminate2(boolean indeterminate) {
        // Returns quietly while the fragment has no view, so callers may call this before the
        // dialog is shown.
        if (getView() == null) {
            return;
        }
        getTestingProgress().setIndeterminate(indeterminate);
        // 8 is View.GONE: the percent text is hidden while the bar is indeterminate and shown when
        // it is not.
        getProgressValueText().setVisibility(indeterminate ? 8 : 0);
    }

    /**
     * Final state of the dialog: the title switches to the result string in capitals, both result
     * texts appear, and the progress bar, percent text and cancel button are hidden.
     */
    public final void showResult(@NotNull String resultMessage, @NotNull String resultData) {
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(resultData, "resultData");
        getTitleText().setText(Strings.stream_test_result);
        getTitleText().setAllCaps(true);
        getResultTitleText().setText(resultMessage);
        getResultTitleText().setVisibility(0);
        getResultDataText().setText(resultData);
        getResultDataText().setVisibility(0);
        getTestingProgress().setVisibility(8);
        getProgressValueText().setVisibility(8);
        // With cancel gone, the OK button is the only button left to reach a callback, apart from
        // cancelling the dialog itself.
        getCancelButton().setVisibility(8);
        getOkButton().setVisibility(0);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Super runs first; each checkNotNullExpressionValue below throws NullPointerException if
        // the layout lacks that id.
        super.onViewCreated(view, savedInstanceState);
        View cancelView = view.findViewById(ConnectionTestIds.btnCancel);
        Intrinsics.checkNotNullExpressionValue(cancelView, "view.findViewById(R.id.btnCancel)");
        setCancelButton(cancelView);
        View okView = view.findViewById(ConnectionTestIds.btnOk);
        Intrinsics.checkNotNullExpressionValue(okView, "view.findViewById(R.id.btnOk)");
        setOkButton(okView);
        View progressView = view.findViewById(ConnectionTestIds.testingProgress);
        Intrinsics.checkNotNullExpressionValue(progressView, "view.findViewById(R.id.testingProgress)");
        // The casts throw ClassCastException if the layout uses another view type for these ids.
        setTestingProgress((ProgressBar) progressView);
        View progressValueView = view.findViewById(ConnectionTestIds.tvProgressValue);
        Intrinsics.checkNotNullExpressionValue(progressValueView, "view.findViewById(R.id.tvProgressValue)");
        setProgressValueText((TextView) progressValueView);
        View titleView = view.findViewById(ConnectionTestIds.tvTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.tvTitle)");
        setTitleText((TextView) titleView);
        View resultTitleView = view.findViewById(ConnectionTestIds.tvResultTitle);
        Intrinsics.checkNotNullExpressionValue(resultTitleView, "view.findViewById(R.id.tvResultTitle)");
        setResultTitleText((TextView) resultTitleView);
        View resultDataView = view.findViewById(ConnectionTestIds.tvResultData);
        Intrinsics.checkNotNullExpressionValue(resultDataView, "view.findViewById(R.id.tvResultData)");
        setResultDataText((TextView) resultDataView);
        getCancelButton().setOnClickListener(v -> onCancelClicked(this, v));
        getOkButton().setOnClickListener(v -> onOkClicked(this, v));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without this listener, a cancel of the dialog, for example by the back key, would
            // close it without notifying onCancelCallback.
            dialog.setOnCancelListener(dialogInterface -> onDialogCancelled(this, dialogInterface));
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // Taps outside the window no longer close it, so the test is left only through a
            // button or a cancel of the dialog, both of which reach a callback.
            dialog2.setCanceledOnTouchOutside(false);
        }
    }

    @NotNull
    public final View getCancelButton() {
        View view = this.btnCancel;
        if (view != null) {
            return view;
        }
        // The call always throws UninitializedPropertyAccessException naming the field, so throw
        // null never runs; it only ends the branch without a return value. The other view getters
        // follow the same pattern.
        Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
        throw null;
    }

    @NotNull
    public final View getOkButton() {
        View view = this.btnOk;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnOk");
        throw null;
    }

    @Nullable
    public final Function1<ConnectionTestDialog, Unit> getOnCancelCallback() {
        // The stored wildcard type accepts ConnectionTestDialog, so narrowing it here lets callers
        // invoke it with this dialog.
        return (Function1<ConnectionTestDialog, Unit>) this.onCancelCallback;
    }

    @Nullable
    public final Function1<ConnectionTestDialog, Unit> getOnOkCallback() {
        return (Function1<ConnectionTestDialog, Unit>) this.onOkCallback;
    }

    @NotNull
    public final ProgressBar getTestingProgress() {
        ProgressBar progressBar = this.testingProgress;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("testingProgress");
        throw null;
    }

    @NotNull
    public final TextView getProgressValueText() {
        TextView textView = this.tvProgressValue;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvProgressValue");
        throw null;
    }

    @NotNull
    public final TextView getResultDataText() {
        TextView textView = this.tvResultData;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvResultData");
        throw null;
    }

    @NotNull
    public final TextView getResultTitleText() {
        TextView textView = this.tvResultTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvResultTitle");
        throw null;
    }

    @NotNull
    public final TextView getTitleText() {
        TextView textView = this.tvTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        throw null;
    }

    public final void setCancelButton(@NotNull View view) {
        // The view setters reject null; "<set-?>" is the parameter name that appears in the error.
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.btnCancel = view;
    }

    public final void setOkButton(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.btnOk = view;
    }

    /**
     * Unlike the view setters, the callback setters accept null, which turns the matching events
     * into no-ops.
     */
    public final void setOnCancelCallback(@Nullable Function1<? super ConnectionTestDialog, Unit> function1) {
        this.onCancelCallback = function1;
    }

    public final void setOnOkCallback(@Nullable Function1<? super ConnectionTestDialog, Unit> function1) {
        this.onOkCallback = function1;
    }

    public final void setTestingProgress(@NotNull ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "<set-?>");
        this.testingProgress = progressBar;
    }

    public final void setProgressValueText(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvProgressValue = textView;
    }

    public final void setResultDataText(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvResultData = textView;
    }

    public final void setResultTitleText(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvResultTitle = textView;
    }

    public final void setTitleText(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvTitle = textView;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Hide the dialog's title bar
            window.requestFeature(1);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
