/*
 * Slide-edge calculator whose position for a view is its horizontal translation plus the scene
 * root's width.
 */
package app.core;

import androidx.transition.Slide.CalculateSlideHorizontal;
import android.view.View;
import android.view.ViewGroup;

public final class HorizontalPropagation extends CalculateSlideHorizontal {
    public HorizontalPropagation() {
        super(null);
    }

    @Override
    public float getViewPosition(ViewGroup sceneRoot, View view) {
        // For example, translationX 0 with a root width of 1080 gives 1080; translationX -200
        // gives 880.
        return view.getTranslationX() + sceneRoot.getWidth();
    }
}
