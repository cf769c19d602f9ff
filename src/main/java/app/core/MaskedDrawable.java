/*
 * Material shape drawable that draws its shape and then paints a rectangle with a DST_OUT paint,
 * so that area becomes transparent. The cut should only affect this drawable's own pixels, so each
 * draw first gets an offscreen target. When the callback is a View, that target is a hardware
 * layer on the View; otherwise it is a saveLayer on the canvas, which is restored after the cut.
 * setRect and clearBounds change the cut area and invalidate only when it really changes.
 */
package app.core;

import retrofit2.Callback;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shape drawable that cuts the given rectangle out of what it draws.
 */
public class MaskedDrawable extends MaterialShapeDrawable {
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds;
    /**
     * Holds the value returned by saveLayer, which restoreLayer uses to pop back to the state
     * before the layer.
     */
    public int saveCount;

    public MaskedDrawable(ShapeAppearanceModel shapeModel) {
        // A null model is replaced by a default ShapeAppearanceModel rather than passed to the
        // superclass.
        super(shapeModel != null ? shapeModel : new ShapeAppearanceModel());
        initPaint();
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        saveLayerIfNeeded(canvas);
        super.draw(canvas);
        // Drawn after super.draw so DST_OUT erases the shape's pixels under bounds; with empty
        // bounds nothing is cleared.
        canvas.drawRect(bounds, maskPaint);
        restoreLayer(canvas);
    }

    public boolean hasBounds() {
        return !bounds.isEmpty();
    }

    public final void restoreLayer(Canvas canvas) {
        // Makes the same View check as saveLayerIfNeeded: only the canvas path saved a layer, so
        // only that path restores.
        if (!isViewCallback(getCallback())) {
            canvas.restoreToCount(saveCount);
        }
    }

    public final void saveLayerIfNeeded(Canvas canvas) {
        final Drawable.Callback callback = getCallback();
        if (isViewCallback(callback)) {
            final View view = (View) callback;
            // The View's layer type is switched once and left in place; later draws find it
            // already hardware and skip the call.
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            saveLayer(canvas);
        }
    }

    public void clearBounds() {
        // An all-zero rectangle is empty, so hasBounds returns false and draw clears nothing.
        setRect(0, 0, 0, 0);
    }

    public final void saveLayer(Canvas canvas) {
        // Before Lollipop the overload taking ALL_SAVE_FLAG is used; on newer levels the flagless
        // one is called.
        saveCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null) :
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    public void setRect(float left, float top, float right, float bottom) {
        // Each edge is compared first, so setting the same rectangle again skips invalidateSelf
        // and the redraw it triggers.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public void setRect(RectF bounds) {
        setRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public final void initPaint() {
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(Color.WHITE);
        // DST_OUT keeps the destination only where the source is transparent, so this opaque white
        // removes everything under the rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final boolean isViewCallback(Drawable.Callback callback) {
        return callback instanceof View;
    }
}
