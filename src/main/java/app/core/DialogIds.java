package app.core;

import com.lorvotix.interprefy.R;

/**
 * The views of dialog_message_common that ConfirmDialogBinding looks up (its OK button is btnOk).
 */
public abstract class DialogIds {
    public static final int btOk = R.id.btnOk;
    public static final int btnCancel = R.id.btnCancel;
    public static final int tvMessage = R.id.tvMessage;
    public static final int tvTitle = R.id.tvTitle;
}
