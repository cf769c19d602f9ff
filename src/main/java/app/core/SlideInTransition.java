/*
 * Slide calculator that gives the starting horizontal translation for a view entering the scene.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

public final class SlideInTransition extends HorizontalSlideCalculator {
    public SlideInTransition() {
        super(null);
    }

    @Override
    public float getSlideTranslation(ViewGroup sceneRoot, View view) {
        // Layout direction 1 is right-to-left. With translation 0 and a root width of 1080, the
        // result is -1080 in RTL and 1080 otherwise.
        boolean isRtl = ViewCompat.getLayoutDirection(sceneRoot) == 1;
        float translation = view.getTranslationX();
        return isRtl ? translation - (float)sceneRoot.getWidth() : translation + (float)sceneRoot.getWidth();
    }
}
