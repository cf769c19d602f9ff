/*
 * One frame of AutoScrollHelper's auto-scroll animation, which reposts itself on each animation
 * frame while scrolling continues. Each run restarts the scroller if a reset was requested,
 * cancels the target's touch once if asked to, and scrolls the target by the scroller's latest
 * delta. When the scroller finishes or shouldAnimate returns false, animating is cleared and no
 * further frame is posted.
 */
package app.core;

import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoScrollHelper;

public class RenderLoop implements Runnable {
    public final AutoScrollHelper host;

    public RenderLoop(AutoScrollHelper autoScroller) {
        this.host = autoScroller;
    }

    @Override
    public void run() {
        AutoScrollHelper host = this.host;
        // If animating has been cleared elsewhere, the loop stops at this frame without scrolling.
        if (!host.animating) {
            return;
        }
        if (host.needsReset) {
            // The flag is cleared before start is called, so one reset request restarts the
            // scroller only once.
            host.needsReset = false;
            host.scroller.start();
        }
        ClampedScroller scroller = this.host.scroller;
        if (!scroller.isFinished() && this.host.shouldAnimate()) {
            AutoScrollHelper current = this.host;
            if (current.needsCancel) {
                current.needsCancel = false;
                current.cancelTargetTouch();
            }
            scroller.computeScrollDelta();
            int deltaX = scroller.getDeltaX();
            int deltaY = scroller.getDeltaY();
            this.host.scrollTargetBy(deltaX, deltaY);
            // Schedule the next frame of the animation.
            ViewCompat.postOnAnimation(this.host.target, this);
            return;
        }
        this.host.animating = false;
    }
}
