/*
 * Pulls an edge effect with the two-argument onPull, which also takes the touch displacement, on
 * API 21 and later, and with the distance-only onPull on older versions.
 */
package app.core;

import android.os.Build;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
   public static void pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      if (Build.VERSION.SDK_INT >= 21) {
         edgeEffect.onPull(deltaDistance, displacement);
      } else {
         edgeEffect.onPull(deltaDistance);
      }

   }
}
