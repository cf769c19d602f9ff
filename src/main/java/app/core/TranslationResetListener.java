/*
 * Animator listener that puts a view's translationY back to a fixed value when the animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TranslationResetListener extends AnimatorListenerAdapter {
    
    public final float translationY;
    
    public final View target;

    public TranslationResetListener(View target, float f) {
        super();
        this.target = target;
        this.translationY = f;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // onAnimationEnd also runs after a cancel, so the view lands on this offset either way.
        this.target.setTranslationY(this.translationY);
    }
}
