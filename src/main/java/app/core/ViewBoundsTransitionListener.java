/*
 * Animator listener that stores a transition holder and a view bounds object; it overrides no
 * callbacks itself and only keeps both references.
 */
package app.core;

import androidx.transition.ChangeBounds.ViewBounds;
import android.animation.AnimatorListenerAdapter;

public class ViewBoundsTransitionListener extends AnimatorListenerAdapter {
    public final TransitionHolder transition;
    public final ViewBounds bounds;
    private ViewBounds mViewBounds;

    public ViewBoundsTransitionListener(TransitionHolder transitionHolder, ViewBounds viewBounds) {
        this.transition = transitionHolder;
        this.bounds = viewBounds;
        this.mViewBounds = viewBounds;
    }
}
