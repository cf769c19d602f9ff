/*
 * Single-method contract that computes a float from a rectangle.
 */
package app.core;

import android.graphics.RectF;

public interface RectProvider {
    public float measure(RectF rectF);
}
