/*
 * Fades a view while a ValueAnimator runs. On each frame it reads the animator's float value and
 * sets the view's alpha to AnimationMath.lerp over the stored start and end alpha and scale
 * values.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScale;
    public final float endScale;

    public AlphaAnimationUpdater(View view, float startAlpha, float endAlpha, float startScale, float endScale) {
        this.view = view;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // The animator must produce Float values; any other animated value type fails this cast
        // with ClassCastException.
        float scale = ((Float) animatedValue).floatValue();
        view.setAlpha(AnimationMath.lerp(startAlpha, endAlpha, startScale, endScale, scale));
    }
}
