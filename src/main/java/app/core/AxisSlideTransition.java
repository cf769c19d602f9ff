/*
 * Builds a visibility transition that pairs an axis-dependent primary animator with a fade-through
 * secondary one. It uses one fixed duration and easing for both appearing and disappearing views.
 * The axis and direction given at construction decide which primary animator is made.
 */
package app.core;

import com.google.android.material.transition.FadeThroughProvider;
import com.google.android.material.transition.MaterialVisibility;
import com.google.android.material.transition.ScaleProvider;
import com.google.android.material.transition.SlideDistanceProvider;

public final class AxisSlideTransition extends MaterialVisibility<TransitionAnimator> {
    public static final int DURATION = MaterialAttrs.motionDurationLong1;
    public static final int EASING = MaterialAttrs.motionEasingStandard;
    public final int axis;
    public final boolean forward;

    public AxisSlideTransition(int axis, boolean forward) {
        // Both providers must exist before super runs, so they come from static factory methods
        // rather than instance methods.
        super(createPrimaryProvider(axis, forward), createSecondaryProvider());
        this.axis = axis;
        this.forward = forward;
    }

    @Override
    public int getDuration(boolean appearing) {
        return DURATION;
    }

    @Override
    public int getEasing(boolean appearing) {
        return EASING;
    }

    // 0 slides horizontally (end/start), 1 slides vertically (bottom/top), 2 scales.
    public static TransitionAnimator createPrimaryProvider(int axis, boolean forward) {
        if (axis == 0) {
            // forward picks the first constant of each pair, so reversing the direction swaps the
            // edge the view slides from.
            return new SlideDistanceProvider(forward ? 8388613 : 8388611);
        }
        if (axis == 1) {
            return new SlideDistanceProvider(forward ? 80 : 48);
        }
        if (axis == 2) {
            return new ScaleProvider(forward);
        }
        // Any other axis, for example 3, fails here while the transition is still being
        // constructed.
        throw new IllegalArgumentException("Invalid axis: " + axis);
    }

    public static TransitionAnimator createSecondaryProvider() {
        return new FadeThroughProvider();
    }
}
