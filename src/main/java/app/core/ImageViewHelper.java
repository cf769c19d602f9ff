/*
 * Manages the drawable and tint of one ImageView. Tint set through the support setters lives in
 * imageTint, and every change to the drawable or tint ends in applyImageTint. That method tries
 * the view's own image tint (through a reused scratch TintInfo), then imageTint, then
 * internalTint. loadFromAttributes reads srcCompat, tint and tintMode from the styled attributes
 * and recycles the typed array in a finally block.
 */
package app.core;

import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.TintTypedArray;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewHelper {
    public final ImageView imageView;
    /**
     * Tint from the support setters; it is used before internalTint whenever the view-tint path
     * does not apply.
     */
    public TintInfo imageTint;
    /**
     * Fallback tint used when imageTint is null; above API 21, its presence is also what enables
     * the view-tint path.
     */
    public TintInfo internalTint;
    /**
     * Scratch object reused by applyInternalTint; it is cleared on each call so earlier values
     * cannot carry over.
     */
    public TintInfo tmpTint;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Reads the tint list and mode stored on the ImageView itself and applies whichever are set.
     * When neither is set it returns false and leaves the drawable untouched, so applyImageTint
     * falls back to the stored tints.
     */
    public final boolean applyInternalTint(Drawable drawable) {
        if (this.tmpTint == null) {
            this.tmpTint = new TintInfo();
        }
        TintInfo tint = this.tmpTint;
        tint.clear();
        ColorStateList tintList = ImageTintCompat.getImageTintList(this.imageView);
        if (tintList != null) {
            tint.hasTintList = true;
            tint.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ImageTintCompat.getImageTintMode(this.imageView);
        if (tintMode != null) {
            tint.hasTintMode = true;
            tint.tintMode = tintMode;
        }
        if (!tint.hasTintList && !tint.hasTintMode) {
            return false;
        }
        DrawableTinter.tintDrawable(drawable, tint, this.imageView.getDrawableState());
        return true;
    }

    /**
     * The view-tint path is always tried on API 21, only when internalTint is set above 21, and
     * never below 21.
     */
    public final boolean shouldApplyFrameworkTint() {
        int i = Build.VERSION.SDK_INT;
        if (i > 21) {
            return this.internalTint != null;
        }
        return i == 21;
    }

    public void applyImageTint() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        if (drawable != null) {
            // When the path applies and the view has its own tint, that tint wins. Otherwise
            // imageTint is used before internalTint, and with neither the drawable stays untinted.
            if (shouldApplyFrameworkTint() && applyInternalTint(drawable)) {
                return;
            }
            TintInfo tint = this.imageTint;
            if (tint != null) {
                DrawableTinter.tintDrawable(drawable, tint, this.imageView.getDrawableState());
                return;
            }
            TintInfo fallbackTint = this.internalTint;
            if (fallbackTint != null) {
                DrawableTinter.tintDrawable(drawable, fallbackTint, this.imageView.getDrawableState());
            }
        }
    }

    public ColorStateList getSupportImageTintList() {
        TintInfo tint = this.imageTint;
        if (tint != null) {
            return tint.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        TintInfo tint = this.imageTint;
        if (tint != null) {
            return tint.tintMode;
        }
        return null;
    }

    /**
     * Reports overlapping rendering in all cases except API 21 and above with a RippleDrawable
     * background.
     */
    public boolean hasOverlappingRendering() {
        Drawable background = this.imageView.getBackground();
        return Build.VERSION.SDK_INT < 21 || !(background instanceof RippleDrawable);
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TintTypedArray attributes = TintTypedArray.obtain(this.imageView.getContext(), attributeSet, Styleable.AppCompatImageView, defStyleAttr, 0);
        ImageView imageView = this.imageView;
        ViewCompatHelper.saveAttributeData(imageView, imageView.getContext(), Styleable.AppCompatImageView, attributeSet, attributes.getWrappedArray(), defStyleAttr, 0);
        try {
            Drawable drawable = this.imageView.getDrawable();
            if (drawable == null) {
                // srcCompat is read only when the view has no drawable yet; a result of -1 means
                // the attribute is absent.
                int n = attributes.getResourceId(Styleable.AppCompatImageView_srcCompat, -1);
                if (n != -1) {
                    drawable = ResourceCompat.getDrawable(this.imageView.getContext(), n);
                    if (drawable != null) {
                        this.imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            int tintIndex = Styleable.AppCompatImageView_tint;
            if (attributes.hasValue(tintIndex)) {
                ImageTintCompat.setImageTintList(this.imageView, attributes.getColorStateList(tintIndex));
            }
            int tintModeIndex = Styleable.AppCompatImageView_tintMode;
            if (attributes.hasValue(tintModeIndex)) {
                ImageTintCompat.setImageTintMode(this.imageView, DrawableFixes.parseTintMode(attributes.getInt(tintModeIndex, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * A resId of 0 clears the image; in both cases the tint is then reapplied to whatever drawable
     * is now set.
     */
    public void setImageResource(int resId) {
        if (resId != 0) {
            Drawable drawable = ResourceCompat.getDrawable(this.imageView.getContext(), resId);
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            this.imageView.setImageDrawable(drawable);
        } else {
            this.imageView.setImageDrawable(null);
        }
        applyImageTint();
    }

    /**
     * Creates imageTint on first use and marks the list as present even when it is null, then
     * reapplies the tint.
     */
    public void setSupportImageTintList(ColorStateList colorStateList) {
        if (this.imageTint == null) {
            this.imageTint = new TintInfo();
        }
        TintInfo tint = this.imageTint;
        tint.tintList = colorStateList;
        tint.hasTintList = true;
        applyImageTint();
    }

    /**
     * As with the list, the mode is flagged as present even when it is null.
     */
    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (this.imageTint == null) {
            this.imageTint = new TintInfo();
        }
        TintInfo tint = this.imageTint;
        tint.tintMode = mode;
        tint.hasTintMode = true;
        applyImageTint();
    }
}
