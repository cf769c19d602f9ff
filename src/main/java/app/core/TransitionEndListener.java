/*
 * Animator listener for a fragment view animation run by DefaultSpecialEffectsController. When the
 * animation ends, it tells the container the view's transition is over, applies the task's final
 * state to the view if removeView is set, and then signals completion, so the view is settled
 * before anything waiting on the signal continues.
 */
package app.core;

import androidx.fragment.app.DefaultSpecialEffectsController;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener extends AnimatorListenerAdapter {
    public final DefaultSpecialEffectsController transition;
    public final ViewGroup container;
    public final CompletionSignal callback;
    public final boolean removeView;
    public final Task viewManager;
    public final View view;

    public TransitionEndListener(DefaultSpecialEffectsController controller, ViewGroup viewGroup, View view2, boolean z, Task task, CompletionSignal signal) {
        this.transition = controller;
        this.container = viewGroup;
        this.view = view2;
        this.removeView = z;
        this.viewManager = task;
        this.callback = signal;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // endViewTransition lets the container finish removing a view it kept drawn during the
        // animation.
        this.container.endViewTransition(this.view);
        if (this.removeView) {
            this.viewManager.getFinalState().applyState(this.view);
        }
        // Completion is signalled last, after any final state has been applied to the view.
        this.callback.complete();
    }
}
