/*
 * Window-insets hook for a view. onApplyInsets asks the owning ActivityDelegate for the top inset
 * and passes the possibly adjusted insets to ViewCompat.applyInsets for dispatch.
 */
package app.core;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Replaces the top system window inset with the one computed by the owner before dispatching.
 */
public class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final ActivityDelegate owner;

    public WindowInsetsListener(ActivityDelegate owner) {
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        int windowTop = insets.getTop();
        // computeTopInset receives null as its second argument.
        int calculatedTop = owner.computeTopInset(insets, null);

        // A new insets object is built only when the computed top differs. Otherwise the original
        // insets are dispatched unchanged.
        if (windowTop != calculatedTop) {
            insets = insets.replace(insets.getLeft(), calculatedTop, insets.getRight(), insets.getBottom());
        }

        return ViewCompat.applyInsets(v, insets);
    }
}
