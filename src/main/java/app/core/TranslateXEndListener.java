/*
 * Sets the view's translationX to the stored value when an animation ends, so the view finishes at
 * that offset whether the animation completed or was cancelled, since onAnimationEnd also runs
 * after a cancel.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TranslateXEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float translationX;

    public TranslateXEndListener(View view2, float f) {
        this.view = view2;
        this.translationX = f;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setTranslationX(this.translationX);
    }
}
