/*
 * Moves a bar's g on each frame of an integer ValueAnimator. Depending on
 * BaseTransientBottomBar.i(), it either offsets g's layout position by the change since the last
 * frame or sets g's translation Y to the animated value outright.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class BarTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar bar;
    public final int startTranslation;
    /**
     * Last value applied. It starts at startTranslation, so the first frame's offset is measured
     * from the starting position.
     */
    public int currentTranslation;

    public BarTranslationListener(BaseTransientBottomBar bar, int startTranslation) {
        this.bar = bar;
        this.startTranslation = startTranslation;
        this.currentTranslation = startTranslation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        if (BaseTransientBottomBar.i()) {
            // Offsets by the change since the previous frame
            ViewCompat.offsetTopAndBottom(this.bar.g, value - this.currentTranslation);
        } else {
            this.bar.g.setTranslationY(value);
        }
        // Updated on both branches so the offset branch always gets a delta; for example, start
        // 100 and a frame value of 80 give an offset of -20.
        this.currentTranslation = value;
    }
}
