/*
 * An animator update listener that moves a snackbar's g view vertically by the animated integer
 * value.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarSlideListener implements ValueAnimator.AnimatorUpdateListener {
   public final BaseTransientBottomBar snackbar;
   public int lastTranslation = 0;

   public SnackbarSlideListener(BaseTransientBottomBar snackbar) {
      this.snackbar = snackbar;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      int value = (Integer)animator.getAnimatedValue();
      // When BaseTransientBottomBar.i() is true, ViewCompat.Z receives the change since the last
      // frame; for example, 30 then 45 gives 15. Otherwise translationY is set to the absolute
      // value. lastTranslation starts at 0, so the first delta is the whole value.
      if (BaseTransientBottomBar.i()) {
         ViewCompat.Z(this.snackbar.g, value - this.lastTranslation);
      } else {
         this.snackbar.g.setTranslationY((float)value);
      }

      this.lastTranslation = value;
   }
}
