/*
 * Animator listener that calls setEndIconVisible(false) on the owner's a field when the animation
 * ends, so the icon is hidden only after the animation finishes.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final EditTextOwner owner;

    public EndIconAnimatorListener(EditTextOwner title) {
        this.owner = title;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.a.setEndIconVisible(false);
    }
}
