/*
 * Image-load callback base class: failure must be handled, while onPrepareLoad ignores the
 * placeholder unless overridden.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget {
    public abstract void onBitmapFailed(Drawable errorDrawable);

    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
