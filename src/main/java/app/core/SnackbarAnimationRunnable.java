/*
 * Runnable that returns early when snackbar.g is null. Otherwise it makes that view visible if it
 * is attached, then calls BaseTransientBottomBar.f for the fade animation mode or
 * BaseTransientBottomBar.g for any other mode.
 */
package app.core;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimationRunnable implements Runnable {

    public final BaseTransientBottomBar snackbar;

    public SnackbarAnimationRunnable(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        if (snackbar.g == null) {
            return;
        }
        // A detached view stays as it is, but the animation call below still runs.
        if (snackbar.g.getParent() != null) {
            snackbar.g.setVisibility(View.VISIBLE);
        }
        if (snackbar.g.getAnimationMode() == BaseTransientBottomBar.ANIMATION_MODE_FADE) {
            BaseTransientBottomBar.f(snackbar);
        } else {
            BaseTransientBottomBar.g(snackbar);
        }
    }
}
