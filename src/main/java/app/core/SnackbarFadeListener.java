/*
 * Animator update listener that sets the alpha of the bar's g field to each animated value. The
 * animator must produce Float values, or the cast throws ClassCastException.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar snackbar;

    public SnackbarFadeListener(BaseTransientBottomBar baseTransientBottomBar) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.snackbar.g.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
