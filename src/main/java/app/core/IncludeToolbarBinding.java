/*
 * Gives typed access to the toolbar layout's views: bind takes the root view, casts it to
 * MaterialToolbar and finds the back button, title and settings button beneath it by id.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.interprefy.R;

/** View binding of include_toolbar, as the view-binding generator writes it. */
public final class IncludeToolbarBinding implements ViewBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    public final ImageButton btnSettings;

    private IncludeToolbarBinding(@NonNull MaterialToolbar toolbar, @NonNull ImageButton btnBack, @NonNull TextView tvToolbarTitle,
            @NonNull ImageButton btnSettings) {
        this.toolbar = toolbar;
        this.btnBack = btnBack;
        this.tvToolbarTitle = tvToolbarTitle;
        this.btnSettings = btnSettings;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        // The root is the toolbar field itself, not a separate container.
        return toolbar;
    }

    @NonNull
    public static IncludeToolbarBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for a root that is not a MaterialToolbar; each lookup
        // searches the root and its descendants.
        return new IncludeToolbarBinding((MaterialToolbar) rootView, rootView.findViewById(R.id.btnBack),
                rootView.findViewById(R.id.tvToolbarTitle), rootView.findViewById(R.id.btnSettings));
    }
}
