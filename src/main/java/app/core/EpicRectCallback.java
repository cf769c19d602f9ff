package app.core;

import android.graphics.Rect;

/**
 * Reports one fixed rectangle as the bounds, whichever transition asks.
 */
public class EpicRectCallback extends EpicCallback {
    public final TransitionValues2 transition;
    public final Rect epicRect;

    public EpicRectCallback(TransitionValues2 transitionValues, Rect rect) {
        transition = transitionValues;
        epicRect = rect;
    }

    @Override
    public Rect getEpicBounds(Transition2 transition) {
        return epicRect;
    }
}
