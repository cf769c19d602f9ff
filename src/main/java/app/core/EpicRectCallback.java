/*
 * Transition epicenter callback that returns the Rect given at construction for every transition
 * it is asked about, so every transition centres on that fixed area.
 */
package app.core;

import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import android.graphics.Rect;
import androidx.transition.Transition.EpicenterCallback;

public class EpicRectCallback extends EpicenterCallback {
    public final FragmentTransitionSupport transition;
    public final Rect epicRect;

    public EpicRectCallback(FragmentTransitionSupport transitionValues, Rect rect) {
        transition = transitionValues;
        epicRect = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicRect;
    }
}
