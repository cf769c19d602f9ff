/*
 * Builds the Animator that brings a view into a container, or takes it out.
 */
package app.core;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public interface TransitionAnimator {
    Animator createIn(ViewGroup container, View view);

    Animator createOut(ViewGroup container, View view);
}
