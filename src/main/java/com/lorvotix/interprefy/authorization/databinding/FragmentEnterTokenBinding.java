package com.lorvotix.interprefy.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvotix.interprefy.authorization.R;

/** View binding of fragment_enter_token, as the view-binding generator writes it. */
public final class FragmentEnterTokenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button connectButton;
    @NonNull
    public final EditText etEnterToken;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final View shapedView;

    private FragmentEnterTokenBinding(@NonNull LinearLayout rootView, @NonNull Button connectButton,
            @NonNull EditText etEnterToken, @NonNull LinearLayout root, @NonNull View shapedView) {
        this.rootView = rootView;
        this.connectButton = connectButton;
        this.etEnterToken = etEnterToken;
        this.root = root;
        this.shapedView = shapedView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnterTokenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_enter_token, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnterTokenBinding bind(@NonNull View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        return new FragmentEnterTokenBinding(root, rootView.findViewById(R.id.connect_button),
                rootView.findViewById(R.id.et_enter_token), root, rootView.findViewById(R.id.shaped_view));
    }
}
