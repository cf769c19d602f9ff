package com.lorvotix.interprefy.core.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.interprefy.core.R;

/** View binding of dialog_message_common, as the view-binding generator writes it. */
public final class DialogMessageCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;

    private DialogMessageCommonBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnOk,
            @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageCommonBinding bind(@NonNull View rootView) {
        return new DialogMessageCommonBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnCancel),
                rootView.findViewById(R.id.btnOk), rootView.findViewById(R.id.tvMessage), rootView.findViewById(R.id.tvTitle));
    }
}
