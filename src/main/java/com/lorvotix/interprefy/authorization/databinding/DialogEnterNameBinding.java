/*
 * Holds typed references to the name dialog's root LinearLayout, its cancel and save buttons, its
 * name field and its title. inflate builds the layout and, when asked, adds it to a parent. bind
 * then looks up each child by id once, so callers reach the views without their own lookups.
 */
package com.lorvotix.interprefy.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.interprefy.authorization.R;

/** View binding of dialog_enter_name, as the view-binding generator writes it. */
public final class DialogEnterNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvTitle;

    private DialogEnterNameBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnSave,
            @NonNull EditText etName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etName = etName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps the inflated root itself, not
        // the parent, as the view that bind receives.
        View root = inflater.inflate(R.layout.dialog_enter_name, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterNameBinding bind(@NonNull View rootView) {
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        return new DialogEnterNameBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnCancel),
                rootView.findViewById(R.id.btnSave), rootView.findViewById(R.id.etName), rootView.findViewById(R.id.tvTitle));
    }
}
