/*
 * Builds the translation animator for a shared element during a transition. It moves the element
 * to its start translation at once. It returns null when the start and end points coincide.
 * Otherwise it animates translationX and translationY to the end and registers one
 * TranslationTransitionListener on both the transition and the animator.
 */
package app.core;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public abstract class PositionAnimatorFactory {

    public static Animator createPositionAnimator(View sharedElement,
            final TransitionValues endValues, final int parentStartLeft, final int parentStartTop,
            float startX, float startY, float endX, float endY,
            TimeInterpolator interpolator, Transition transition) {
        final float originalX = sharedElement.getTranslationX();
        final float originalY = sharedElement.getTranslationY();

        // Example: a tag of [120, 300], a parent start of (20, 50) and an original translation of
        // (5, 0) give startX 105 and startY 250.
        int[] positions = (int[]) endValues.view.getTag(TransitionIds.transition_position);
        if (positions != null) {
            // Use the captured transition position instead of the current position in the view
            // hierarchy.
            startX = positions[0] - parentStartLeft + originalX;
            startY = positions[1] - parentStartTop + originalY;
        }
        // Position of the view at the start of the animation, relative to its parent.
        final int startPosX = parentStartLeft + Math.round(startX - originalX);
        final int startPosY = parentStartTop + Math.round(startY - originalY);
        // The start translation is applied before the equality check, so the element is moved even
        // when null is returned and no animation runs.
        sharedElement.setTranslationX(startX);
        sharedElement.setTranslationY(startY);

        if (startX == endX && startY == endY) {
            return null;
        }

        final Animator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(sharedElement,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        TranslationTransitionListener listener = new TranslationTransitionListener(sharedElement, endValues.view,
                startPosX, startPosY, originalX, originalY);
        transition.addListener(listener);
        positionAnimator.addListener(listener);
        AnimatorUtils.addListener(positionAnimator, listener);

        positionAnimator.setInterpolator(interpolator);
        return positionAnimator;
    }
}
