/*
 * Animatable property that exposes a Drawable's top-left corner as a PointF, so an animator can
 * move the drawable while its size stays the same.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableBoundsProperty extends Property<Drawable, PointF> {

    /**
     * Scratch rectangle that every get and set call reuses rather than allocating a new one.
     */
    public Rect bounds;


    public DrawableBoundsProperty(Class cls, String name) {
        super(cls, name);
        this.bounds = new Rect();
    }

    @Override
    public void set(Drawable object, PointF pointF) {
        object.copyBounds(this.bounds);
        // offsetTo moves the rectangle but keeps its width and height: bounds (0,0,40,20) with
        // point (10.6, 3.2) become (11,3,51,23).
        this.bounds.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
        object.setBounds(this.bounds);
    }

    @Override
    public PointF get(Drawable object) {
        object.copyBounds(this.bounds);
        return new PointF((float) this.bounds.left, (float) this.bounds.top);
    }
}
