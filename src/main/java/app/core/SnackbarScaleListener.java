/*
 * Animator update listener that applies the animator's current value to both the horizontal and
 * vertical scale of the snackbar view, so the view grows or shrinks uniformly. The animator must
 * produce Float values, or the cast fails.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar snackbar;

    public SnackbarScaleListener(BaseTransientBottomBar baseTransientBottomBar) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.snackbar.view.setScaleX(floatValue);
        this.snackbar.view.setScaleY(floatValue);
    }
}
