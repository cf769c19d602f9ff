/*
 * A RectProvider whose measure returns a fixed fraction of a rectangle's height; for example,
 * percent 0.25 on a 40-high rectangle gives 10. Equality and hashing depend only on that fraction.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentHeightCornerSize implements RectProvider {
   public final float percent;

   public PercentHeightCornerSize(float percent) {
      this.percent = percent;
   }

   @Override
   public float measure(RectF rectF) {
      return this.percent * rectF.height();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PercentHeightCornerSize)) {
         return false;
      } else {
         PercentHeightCornerSize that = (PercentHeightCornerSize)other;
         return this.percent == that.percent;
      }
   }

   @Override
   public int hashCode() {
      // The single float is boxed into an array so the hash depends on percent alone.
      return Arrays.hashCode(new Object[]{this.percent});
   }
}
