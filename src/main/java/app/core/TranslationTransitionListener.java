/*
 * Keeps a translated view consistent across a transition's pause, resume, cancel and end. The
 * constructor records the start offset relative to the view's translation, then reads and clears
 * any position tag left on the tag view. On cancel, the view's current position is stored back as
 * an int pair tag, so a later listener can pick it up. Pausing jumps the view to the end
 * translation, resuming restores the paused values, and ending fixes the end translation and
 * unregisters the listener.
 */
package app.core;

import androidx.transition.Transition.TransitionListener;
import androidx.transition.Transition;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class TranslationTransitionListener extends AnimatorListenerAdapter implements TransitionListener {
    public final float endX;
    public final float endY;
    public final View tagView;
    public final View view;
    public final int startOffsetX;
    public final int startOffsetY;
    public int[] savedPosition;
    public float pausedTranslationX;
    public float pausedTranslationY;

    public TranslationTransitionListener(View view, View tagView, int startX, int startY, float endX, float endY) {
        this.view = view;
        this.tagView = tagView;
        // Offset is the start position minus the current translation, rounded. For example, startX
        // 100 with translationX 30.4 gives 70, so adding a later translation to the offset gives
        // the position again.
        this.startOffsetX = startX - Math.round(view.getTranslationX());
        this.startOffsetY = startY - Math.round(view.getTranslationY());
        this.endX = endX;
        this.endY = endY;
        int[] position = (int[]) tagView.getTag(ViewIds.transition_position);
        this.savedPosition = position;
        // The tag is cleared once taken, so the same position is not read twice; the array is
        // reused if the animation is cancelled.
        if (position != null) {
            tagView.setTag(ViewIds.transition_position, null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (this.savedPosition == null) {
            // Allocated only when no saved position came from the tag.
            this.savedPosition = new int[2];
        }
        // For example, offset 70 with translationX 12.6 stores 83.
        this.savedPosition[0] = Math.round(this.startOffsetX + this.view.getTranslationX());
        this.savedPosition[1] = Math.round(this.startOffsetY + this.view.getTranslationY());
        this.tagView.setTag(ViewIds.transition_position, this.savedPosition);
    }

    @Override
    public void onAnimationPause(Animator animator) {
        this.pausedTranslationX = this.view.getTranslationX();
        this.pausedTranslationY = this.view.getTranslationY();
        // While paused, the view shows its end translation; the live values are kept so resume can
        // restore them.
        this.view.setTranslationX(this.endX);
        this.view.setTranslationY(this.endY);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        this.view.setTranslationX(this.pausedTranslationX);
        this.view.setTranslationY(this.pausedTranslationY);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        this.view.setTranslationX(this.endX);
        this.view.setTranslationY(this.endY);
        // Unregistered on end so this listener does not act on later runs of the same transition.
        transition.removeListener(this);
    }
}
