/*
 * Callback that draws on a canvas within bounds, given a float and a paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface lb {
   void a(Canvas canvas, RectF bounds, float value, Paint paint);
}
