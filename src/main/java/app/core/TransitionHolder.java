/*
 * Holds exactly one of a view Animation or an Animator and leaves the other field null. Each
 * constructor throws IllegalStateException when given null.
 */
package app.core;

import android.animation.Animator;
import android.view.animation.Animation;

public class TransitionHolder {
    public final Animation animation;
    public final Animator animator;

    /**
     * The field is assigned before the check, but a null argument still throws before the object
     * can be used.
     */
    public TransitionHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
        if (animator == null) {
            throw new IllegalStateException("Animator cannot be null");
        }
    }

    public TransitionHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
        if (animation == null) {
            throw new IllegalStateException("Animation cannot be null");
        }
    }
}
