/*
 * Adapts the material ViewUtils insets callback to the androidx OnApplyWindowInsetsListener
 * interface, holding the padding recorded when the adapter was built.
 */
package app.core;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils.RelativePadding;
import android.view.View;
import com.google.android.material.internal.ViewUtils;

/**
 * Hands each insets dispatch to the listener together with a fresh copy of the recorded padding.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final ViewUtils.OnApplyWindowInsetsListener listener;
    public final RelativePadding initialPadding;

    public InsetsListener(ViewUtils.OnApplyWindowInsetsListener listener, RelativePadding initialPadding) {
        this.listener = listener;
        this.initialPadding = initialPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Because a new RelativePadding is built from initialPadding on every dispatch, changes
        // the listener makes to it do not carry into the next dispatch.
        return listener.onApplyWindowInsets(v, insets, new RelativePadding(initialPadding));
    }

}
