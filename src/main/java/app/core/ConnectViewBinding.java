/*
 * View binding for a connect screen. bind looks up four required child views by id inside the
 * given root and wraps them together with the root. The lookups run in a fixed order and stop at
 * the first missing view. That view's resource name goes into the thrown NullPointerException. The
 * root is cast to ConstraintLayout without a check.
 */
package app.core;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.shapes.ArcView;

public final class ConnectViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button connectButton;
    public final EditText tokenInput;
    public final ImageView logo;
    public final ArcView shapedView;

    public ConnectViewBinding(ConstraintLayout root, Button connectButton, EditText tokenInput, ImageView logo, ArcView shapedView) {
        this.root = root;
        this.connectButton = connectButton;
        this.tokenInput = tokenInput;
        this.logo = logo;
        this.shapedView = shapedView;
    }

    public static ConnectViewBinding bind(View rootView) {
        // id is reassigned before each lookup, so the error message names the view that was not
        // found.
        int id = ViewIds.btn_connect;
        Button connectButton = (Button) rootView.findViewById(id);
        if (connectButton != null) {
            id = ViewIds.et_enter_token;
            EditText tokenInput = (EditText) rootView.findViewById(id);
            if (tokenInput != null) {
                id = ViewIds.iv_logo;
                ImageView logo = (ImageView) rootView.findViewById(id);
                if (logo != null) {
                    id = ViewIds.shaped_view;
                    ArcView shapedView = (ArcView) rootView.findViewById(id);
                    if (shapedView != null) {
                        return new ConnectViewBinding((ConstraintLayout) rootView, connectButton, tokenInput, logo, shapedView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
