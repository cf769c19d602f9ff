/*
 * RecyclerView smooth scroller that brings one adapter position into view. While the target view
 * is not laid out, it keeps queueing long linear seek steps in the direction reported by
 * computeScrollVectorForPosition. Once the view appears, it issues one decelerating scroll that
 * makes the view visible. dx and dy hold the distance left in the current seek step, and
 * targetVector keeps the normalised direction that later serves as the snap preference. The scroll
 * speed comes from the screen density and is computed on first use.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollToPositionScroller extends RecyclerView.SmoothScroller {
    public final DecelerateInterpolator decelerateInterpolator;
    public final DisplayMetrics displayMetrics;
    /**
     * Pixels still to travel in the current seek step; they count toward zero as the layout
     * reports scrolled distance.
     */
    public int dx = 0;
    public int dy = 0;
    public final LinearInterpolator linearInterpolator;
    public float millisPerPixel;
    public boolean millisPerPixelSet = false;
    /**
     * Null before the first seek step and after stop, which makes both direction getters return 0.
     */
    public PointF targetVector;

    public ScrollToPositionScroller(Context context) {
        this.linearInterpolator = new LinearInterpolator();
        this.decelerateInterpolator = new DecelerateInterpolator();
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Computed lazily once, because the display metrics stay fixed for this scroller's lifetime.
     */
    public final float getMillisPerPixel() {
        if (!this.millisPerPixelSet) {
            this.millisPerPixel = calculateSpeedPerPixel(this.displayMetrics);
            this.millisPerPixelSet = true;
        }
        return this.millisPerPixel;
    }

    /**
     * Sign of the vertical direction as -1, 0 or 1, later passed to computeScrollAmount as the
     * snap preference: upward aligns the top edge, downward the bottom edge, and 0 scrolls the
     * minimum.
     */
    public int getVerticalDirection() {
        PointF pointF = this.targetVector;
        float f = pointF != null ? pointF.y : 0.0f;
        if (f == 0.0f) {
            return 0;
        }
        return f > 0.0f ? 1 : -1;
    }

    /**
     * Queues the next seek step toward the target position.
     */
    public void updateActionForTarget(androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action action) {
        PointF computeScrollVectorForPosition = computeScrollVectorForPosition(getTargetPosition());
        // With no direction to follow, the scroller jumps straight to the position and stops.
        if (computeScrollVectorForPosition == null || (computeScrollVectorForPosition.x == 0.0f && computeScrollVectorForPosition.y == 0.0f)) {
            action.jumpTo(getTargetPosition());
            stop();
            return;
        }
        // Normalising keeps each step 10000 pixels long along the direction, whatever the vector's
        // magnitude.
        normalize(computeScrollVectorForPosition);
        this.targetVector = computeScrollVectorForPosition;
        this.dx = (int) (computeScrollVectorForPosition.x * 10000.0f);
        this.dy = (int) (computeScrollVectorForPosition.y * 10000.0f);
        int calculateTimeForScrolling = calculateTimeForScrolling(10000);
        // Distance and time are both stretched by 1.2. Example at 160 dpi: 0.15625 ms per pixel
        // gives 1563 ms for 10000 pixels, so a downward step asks for (0, 12000) over 1875 ms.
        action.update((int) (((float) this.dx) * 1.2f), (int) (((float) this.dy) * 1.2f), (int) (((float) calculateTimeForScrolling) * 1.2f), this.linearInterpolator);
    }

    @Override
    public void onSeekTargetStep(int i, int i2, RecyclerView.State state, androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action action) {
        // With no children there is no view to find, so the scroll ends.
        if (getChildCount() == 0) {
            stop();
            return;
        }
        // Subtracts the distance just scrolled. When a step is used up or overshot, the next step
        // is queued.
        this.dx = computeScrollStep(this.dx, i);
        this.dy = computeScrollStep(this.dy, i2);
        if (this.dx == 0 && this.dy == 0) {
            updateActionForTarget(action);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.dx = 0;
        this.dy = 0;
        this.targetVector = null;
    }

    @Override
    public void onTargetFound(View view, RecyclerView.State state, androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action action) {
        // The snap preference comes from the seek direction, so a view reached while moving down
        // lines up its bottom edge.
        int calculateDxToMakeVisible = calculateDxToMakeVisible(view, getHorizontalDirection());
        int calculateDyToMakeVisible = calculateDyToMakeVisible(view, getVerticalDirection());
        // Time is derived from the straight-line distance; for example, 30 and 40 pixels give 50.
        int calculateTimeForDeceleration = calculateTimeForDeceleration((int) Math.sqrt((double) ((calculateDxToMakeVisible * calculateDxToMakeVisible) + (calculateDyToMakeVisible * calculateDyToMakeVisible))));
        // Zero time means the view needs no movement, so no update is queued. The negated amounts
        // scroll the content so that the view moves by the computed distances.
        if (calculateTimeForDeceleration > 0) {
            action.update(-calculateDxToMakeVisible, -calculateDyToMakeVisible, calculateTimeForDeceleration, this.decelerateInterpolator);
        }
    }

    /**
     * Returns how far to move the view so that its edges fit between the two boundaries.
     */
    public int computeScrollAmount(int distanceToStart, int distanceToEnd, int startBoundary, int endBoundary, int snapPreference) {
        // -1 aligns the start edge and 1 aligns the end edge. With 0 the view moves only as far as
        // needed, giving 0 when it already fits. Example: the start at -30 with a boundary of 0
        // returns 30.
        if (snapPreference != -1) {
            if (snapPreference == 0) {
                int diff = startBoundary - distanceToStart;
                if (diff > 0) {
                    return diff;
                }
                int diff2 = endBoundary - distanceToEnd;
                if (diff2 < 0) {
                    return diff2;
                }
                return 0;
            } else if (snapPreference == 1) {
                return endBoundary - distanceToEnd;
            } else {
                throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
            }
        }
        return startBoundary - distanceToStart;
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins widen the decorated bounds, and the boundaries are the padded inner edges of the
        // layout.
        return computeScrollAmount(layoutManager.getDecoratedLeft(view) - params.leftMargin, layoutManager.getDecoratedRight(view) + params.rightMargin, layoutManager.getPaddingLeft(), layoutManager.getWidth() - layoutManager.getPaddingRight(), snapPreference);
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return computeScrollAmount(layoutManager.getDecoratedTop(view) - params.topMargin, layoutManager.getDecoratedBottom(view) + params.bottomMargin, layoutManager.getPaddingTop(), layoutManager.getHeight() - layoutManager.getPaddingBottom(), snapPreference);
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics2) {
        // Works out to 25 ms per inch; at 160 dpi that is 0.15625 ms per pixel.
        return 25.0f / ((float) displayMetrics2.densityDpi);
    }

    public int calculateTimeForScrolling(int i) {
        // The sign is dropped, so only the distance matters.
        return (int) Math.ceil(((float) Math.abs(i)) * getMillisPerPixel());
    }

    public int calculateTimeForDeceleration(int i) {
        // Dividing by 0.3356 gives the decelerating scroll more time than a linear one. Example:
        // 100 pixels at 160 dpi take 16 ms linear and 48 ms decelerating.
        return (int) Math.ceil(((double) calculateTimeForScrolling(i)) / 0.3356);
    }

    /**
     * Returns what is left after subtracting the scrolled amount, or 0 once the value reaches or
     * crosses zero. Example: 100 and 30 give 70; 20 and 30 give 0.
     */
    public final int computeScrollStep(int i, int i2) {
        int i3 = i - i2;
        if (i * i3 <= 0) {
            return 0;
        }
        return i3;
    }

    public int getHorizontalDirection() {
        PointF pointF = this.targetVector;
        float f = pointF != null ? pointF.x : 0.0f;
        if (f == 0.0f) {
            return 0;
        }
        return f > 0.0f ? 1 : -1;
    }
}
