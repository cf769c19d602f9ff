/*
 * Animator listener for a bottom bar. At the start of the animation it calls b(0, 180) on the
 * object returned by BaseTransientBottomBar.h; at the end it passes the stored event code to the
 * bar's L method.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    public final int event;
    public SnackbarAnimationListener(BaseTransientBottomBar snackbar, int i) {
        this.snackbar = snackbar;
        this.event = i;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.snackbar.L(this.event);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        BaseTransientBottomBar.h(this.snackbar).b(0, 180);
    }
}
