package app.core;

import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import android.graphics.Rect;

/**
 * Reports one fixed rectangle as the bounds, whichever transition asks.
 */
public class EpicRectCallback extends EpicCallback {
    public final FragmentTransitionSupport transition;
    public final Rect epicRect;

    public EpicRectCallback(FragmentTransitionSupport transitionValues, Rect rect) {
        transition = transitionValues;
        epicRect = rect;
    }

    @Override
    public Rect getEpicBounds(Transition transition) {
        return epicRect;
    }
}
