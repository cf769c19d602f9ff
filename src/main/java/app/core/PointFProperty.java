/*
 * Animation property that moves a view's right and bottom edges to a given point while its left
 * and top edges stay where they are.
 */
package app.core;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class PointFProperty extends Property<View, PointF> {
    public PointFProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public PointF get(View view) {
        return null;
    }

    @Override
    public void set(View view, PointF pointF) {
        // Coordinates are rounded: point (120.6, 80.4) sets right to 121 and bottom to 80.
        int right = Math.round(pointF.x);
        int bottom = Math.round(pointF.y);
        ViewBoundsHelper.setBounds(view, view.getLeft(), view.getTop(), right, bottom);
    }
}
