/*
 * An end action that completes a view's transition out of a container. It clears the view's
 * animation, ends the container's transition for the view, then notifies the listener.
 */
package app.core;

import androidx.transition.Transition;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndAction implements EndAction {
    public final Transition runAfter;
    public final View parent;
    public final ViewGroup container;
    public final TransitionEndListener listener;

    public TransitionEndAction(Transition transition, View view, ViewGroup container, TransitionEndListener listener) {
        this.runAfter = transition;
        this.parent = view;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.parent.clearAnimation();
        // endViewTransition runs after clearAnimation and before onEnd, so the listener is
        // notified only after the container has finished the view's transition.
        this.container.endViewTransition(this.parent);

        this.listener.onEnd();
    }
}
