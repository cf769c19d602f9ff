package app.core;

import androidx.core.view.ViewCompat;

public class RenderLoop implements Runnable {
    public final AutoScroller host;

    public RenderLoop(AutoScroller autoScroller) {
        this.host = autoScroller;
    }

    @Override
    public void run() {
        AutoScroller host = this.host;
        if (!host.animating) {
            return;
        }
        if (host.needsReset) {
            host.needsReset = false;
            host.scroller.start();
        }
        ClampedScroller scroller = this.host.scroller;
        if (!scroller.isFinished() && this.host.shouldAnimate()) {
            AutoScroller current = this.host;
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
