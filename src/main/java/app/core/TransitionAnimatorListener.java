/*
 * Keeps a transition's animator bookkeeping in step with animation events. A starting animator is
 * added to the transition's currentAnimators; an ending animator is removed from that list and
 * from the shared runningAnimators map.
 */
package app.core;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final Transition transition;
    public final ArrayMap runningAnimators;

    public TransitionAnimatorListener(Transition transition,
                                    ArrayMap runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        transition.currentAnimators.add(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        runningAnimators.remove(animator);
        transition.currentAnimators.remove(animator);
    }
}
