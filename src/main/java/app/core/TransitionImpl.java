/*
 * Abstract contract for a transition helper. It captures values into TransitionValues, names the
 * properties it handles, and returns a long for a given scene root, transition, and pair of start
 * and end values.
 */
package app.core;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import android.view.ViewGroup;

public abstract class TransitionImpl {
    public abstract void captureValues(TransitionValues transitionValues);

    public abstract String[] getTransitionProperties();

    public abstract long getTransitionId(ViewGroup sceneRoot, Transition transition2, TransitionValues startValues, TransitionValues endValues);
}
