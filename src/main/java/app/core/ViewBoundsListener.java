/*
 * Animator listener that applies the stored clip bounds and the stored left, top, right and bottom
 * to the view when the animation ends without being cancelled. A cancel sets a flag that skips
 * that final step.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

public class ViewBoundsListener extends AnimatorListenerAdapter {
    public final TransitionHolder transition;
    public final View view;
    public final Rect bounds;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * Set by a cancel and never reset here, so a reused listener keeps skipping the final step.
     */
    public boolean cancelled;

    public ViewBoundsListener(TransitionHolder transition, View view, Rect bounds, int left, int top, int right, int bottom) {
        this.transition = transition;
        this.view = view;
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what keeps
        // a cancelled animation from applying the final bounds.
        if (!cancelled) {
            ViewCompat.setClipBounds(view, bounds);
            ViewBoundsUtils.setLeftTopRightBottom(view, left, top, right, bottom);
        }
    }
}
