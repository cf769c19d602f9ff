/*
 * Binds the views of a confirm-dialog layout to typed final fields. bind looks up the OK button,
 * the cancel button, the message text and the title text, in that order. It throws
 * NullPointerException naming the first one it cannot find; otherwise it casts the root to
 * LinearLayout and returns the binding.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding implements ViewBinding {

    public final Button btnCancel;

    public final Button btnOk;

    public final LinearLayout contentLayout;

    public final TextView tvMessage;

    public final TextView tvTitle;

    public final LinearLayout rootView;

    /**
     * Stores the views as given with no checks; bind is the path that checks them.
     */
    public ConfirmDialogBinding(LinearLayout rootView, Button btnOk, Button btnCancel, LinearLayout contentLayout, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnCancel = btnCancel;
        this.contentLayout = contentLayout;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public static ConfirmDialogBinding bind(View view) {
        // Each lookup runs only if the one before it succeeded; for example, if only the title is
        // absent, the first three lookups succeed and the exception names DialogIds.tvTitle.
        int id = DialogIds.btOk;
        Button okButton = (Button) view.findViewById(id);
        if (okButton != null) {
            id = DialogIds.btnCancel;
            Button cancelButton = (Button) view.findViewById(id);
            if (cancelButton != null) {
                // The root serves as both rootView and contentLayout; a root that is not a
                // LinearLayout throws ClassCastException here.
                LinearLayout linearLayout = (LinearLayout) view;
                id = DialogIds.tvMessage;
                TextView messageView = (TextView) view.findViewById(id);
                if (messageView != null) {
                    id = DialogIds.tvTitle;
                    TextView titleView = (TextView) view.findViewById(id);
                    if (titleView != null) {
                        return new ConfirmDialogBinding(linearLayout, okButton, cancelButton, linearLayout, messageView, titleView);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
