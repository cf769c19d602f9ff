/*
 * Builds and maintains a MaterialButton's background: a tinted and stroked shape drawable, a mask
 * shape below it and a ripple layer, wrapped in an inset by the button's insets.
 * loadFromAttributes reads the styled attributes, then either tints a background the XML supplied
 * or creates the internal background, and finally grows the padding by the insets. Setters store
 * the new value and push it into the current drawables, which getShapeDrawable finds again on each
 * call, so before a background exists they only record values. On API 21 and up the result is a
 * RippleDrawable around an inset layer list; below that, an inset around a plain layer list.
 */
package app.core;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import androidx.core.view.ViewCompat;
import com.google.android.material.ripple.RippleUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public class MaterialButtonHelper {

  /**
   * True on API 21 and up; createBackground, getShapeDrawable and setRippleColor use it to choose
   * between the platform RippleDrawable structure and the compat layer list.
   */
  public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  public final MaterialButton button;

  /**
   * Shape that new drawables are built from; corner-radius changes replace it with a
   * withCornerSize copy.
   */
  public ShapeAppearanceModel shapeAppearance;

  /**
   * When true, the mask drawable's stroke uses the theme's colorSurface instead of transparent.
   */
  public boolean useSurfaceColor = false;

  /**
   * Insets in pixels: they size the inset wrapper, shrink the ripple bounds and are added to the
   * button's own padding.
   */
  public int insetBottom;
  public int insetTop;
  public int insetLeft;
  public int insetRight;

  /**
   * Stays 0 until set from attributes or setCornerRadius; cornerRadiusSet tells whether a radius
   * was ever applied.
   */
  public int cornerRadius;
  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;

  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;

  /**
   * On API 21 and up this shape is the RippleDrawable's mask; below that it is the
   * RippleDrawableCompat on top of the layer list. updateRippleBounds positions it.
   */
  public Drawable rippleDrawable;
  // Read the shape drawables through getMaterialShapeDrawable and getInnerShapeDrawable.
  public LayerDrawable layerDrawable;

  /**
   * Set by updateBackgroundTint when the button keeps a background it was given; updatePadding
   * then does not rebuild the internal background.
   */
  public boolean backgroundSet = false;
  public boolean checkable;
  public boolean cornerRadiusSet = false;

  /**
   * Elevation in pixels, reapplied to the background shape drawable each time it is rebuilt.
   */
  public int elevation;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  public void loadFromAttributes(TypedArray attributes) {
    insetLeft = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialButton_android_insetLeft, 0);
    insetRight =
        attributes.getDimensionPixelOffset(MaterialStyleable.MaterialButton_android_insetRight, 0);
    insetTop = attributes.getDimensionPixelOffset(MaterialStyleable.MaterialButton_android_insetTop, 0);
    insetBottom =
        attributes.getDimensionPixelOffset(MaterialStyleable.MaterialButton_android_insetBottom, 0);
    if (attributes.hasValue(MaterialStyleable.MaterialButton_cornerRadius)) {
      // The -1 fallback is never reached because hasValue was checked; the radius is folded into
      // the shape before any drawable is built from it.
      cornerRadius = attributes.getDimensionPixelSize(MaterialStyleable.MaterialButton_cornerRadius, -1);
      setShapeAppearance(shapeAppearance.withCornerSize(cornerRadius));
      cornerRadiusSet = true;
    }

    strokeWidth = attributes.getDimensionPixelSize(MaterialStyleable.MaterialButton_strokeWidth, 0);

    // A missing tint mode attribute falls back to SRC_IN.
    backgroundTintMode =
        ViewUtils.parseTintMode(
            attributes.getInt(MaterialStyleable.MaterialButton_backgroundTintMode, -1),
            PorterDuff.Mode.SRC_IN);
    backgroundTint =
        MaterialResources.getColorStateList(button.getContext(), attributes, MaterialStyleable.MaterialButton_backgroundTint);
    strokeColor = MaterialResources.getColorStateList(button.getContext(), attributes, MaterialStyleable.MaterialButton_strokeColor);
    rippleColor = MaterialResources.getColorStateList(button.getContext(), attributes, MaterialStyleable.MaterialButton_rippleColor);

    checkable = attributes.getBoolean(MaterialStyleable.MaterialButton_android_checkable, false);

    elevation = attributes.getDimensionPixelSize(MaterialStyleable.MaterialButton_elevation, 0);

    // Padding is read before the background is set, because setting a background drawable can
    // replace the view's padding; the saved values plus the insets are written back afterwards,
    // e.g. top padding 12 with insetTop 6 becomes 18.
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    // An explicit android:background is kept and only tinted; otherwise the helper builds its own
    // layered background.
    if (attributes.hasValue(MaterialStyleable.MaterialButton_android_background)) {
      updateBackgroundTint();
    } else {
      updateInternalBackground();
    }
    ViewCompat.setPaddingRelative(
        button,
        paddingStart + insetLeft,
        paddingTop + insetTop,
        paddingEnd + insetRight,
        paddingBottom + insetBottom);
  }

  public void setBackgroundColor(int color) {
    // Tints only the background shape drawable; before the internal background exists the color is
    // not stored anywhere.
    if (getMaterialShapeDrawable() != null) {
      getMaterialShapeDrawable().setTint(color);
    }
  }

  public void updateBackgroundTint() {
    // Applies tint list and mode through the button's support tint API, not to a helper drawable,
    // and marks the background as supplied from outside.
    backgroundSet = true;
    button.setSupportBackgroundTintList(backgroundTint);
    button.setSupportBackgroundTintMode(backgroundTintMode);
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
  }

  public boolean isCheckable() {
    return checkable;
  }

  public void setCornerRadius(int cornerRadius) {
    // The first call always applies, even for 0, the value the field starts with; later calls with
    // an unchanged radius do nothing.
    if (!cornerRadiusSet || this.cornerRadius != cornerRadius) {
      this.cornerRadius = cornerRadius;
      cornerRadiusSet = true;
      setShapeAppearance(shapeAppearance.withCornerSize(cornerRadius));
    }
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setInsetTop(int insetTop) {
    updatePadding(insetTop, this.insetBottom);
  }

  public int getInsetTop() {
    return insetTop;
  }

  public void setInsetBottom(int insetBottom) {
    updatePadding(this.insetTop, insetBottom);
  }

  public int getInsetBottom() {
    return insetBottom;
  }

  public void setRippleColor(ColorStateList rippleColor) {
    // Compares references, so a different but equal ColorStateList still counts as a change. The
    // color goes into whichever ripple type the background currently is; any other background only
    // has the new value recorded.
    if (this.rippleColor != rippleColor) {
      this.rippleColor = rippleColor;
      if (hasLollipop && button.getBackground() instanceof RippleDrawable) {
        RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
        rippleDrawable.setColor(RippleUtils.convertToRippleDrawableColor(rippleColor));
      } else if (!hasLollipop && button.getBackground() instanceof RippleDrawableCompat) {
        RippleDrawableCompat rippleDrawable = (RippleDrawableCompat) button.getBackground();
        rippleDrawable.setTintList(RippleUtils.convertToRippleDrawableColor(rippleColor));
      }
    }
  }

  public ColorStateList getRippleColor() {
    return rippleColor;
  }

  public void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    this.shapeAppearance = shapeAppearance;
    updateShapeAppearance(shapeAppearance);
  }

  public ShapeAppearanceModel getShapeAppearance() {
    return shapeAppearance;
  }

  public void setStrokeColor(ColorStateList strokeColor) {
    // Compares references, so an equal but distinct ColorStateList still restrokes.
    if (this.strokeColor != strokeColor) {
      this.strokeColor = strokeColor;
      updateStroke();
    }
  }

  public ColorStateList getStrokeColor() {
    return strokeColor;
  }

  public void setStrokeWidth(int strokeWidth) {
    if (this.strokeWidth != strokeWidth) {
      this.strokeWidth = strokeWidth;
      updateStroke();
    }
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  public void setUseSurfaceColor(boolean useSurfaceColor) {
    this.useSurfaceColor = useSurfaceColor;
    // Restrokes on every call, even when the value has not changed.
    updateStroke();
  }

  public void setBackgroundTintList(ColorStateList backgroundTint) {
    if (this.backgroundTint != backgroundTint) {
      this.backgroundTint = backgroundTint;
      // The tint reaches only the background shape drawable; the mask and ripple layers keep
      // theirs.
      if (getMaterialShapeDrawable() != null) {
        DrawableCompat.setTintList(getMaterialShapeDrawable(), this.backgroundTint);
      }
    }
  }

  public ColorStateList getBackgroundTintList() {
    return backgroundTint;
  }

  public void setBackgroundTintMode(PorterDuff.Mode backgroundTintMode) {
    if (this.backgroundTintMode != backgroundTintMode) {
      this.backgroundTintMode = backgroundTintMode;
      // A null mode is recorded but not applied to the drawable.
      if (getMaterialShapeDrawable() != null && this.backgroundTintMode != null) {
        DrawableCompat.setTintMode(getMaterialShapeDrawable(), this.backgroundTintMode);
      }
    }
  }

  public PorterDuff.Mode getBackgroundTintMode() {
    return backgroundTintMode;
  }

  public boolean isBackgroundOverwritten() {
    return backgroundSet;
  }

  public void updateRippleBounds(int height, int width) {
    // Bounds are the view size shrunk by the insets: width 200, height 48 and all insets 4 give
    // left 4, top 4, right 196, bottom 44.
    if (rippleDrawable != null) {
      rippleDrawable.setBounds(
          /* left= */ insetLeft,
          /* top= */ insetTop,
          /* right= */ width - insetRight,
          /* bottom= */ height - insetBottom);
    }
  }

  /**
   * Moves the padding only by the change in each inset, so padding set elsewhere survives: top
   * padding 20, old top inset 6 and new top inset 10 give 24. Start and end padding are written
   * back unchanged, and the padding is read before the background is rebuilt, since rebuilding can
   * replace it.
   */
  public final void updatePadding(int topInset, int bottomInset) {
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    int previousTopInset = insetTop;
    int previousBottomInset = insetBottom;
    insetBottom = bottomInset;
    insetTop = topInset;
    // A background supplied from outside is not rebuilt, so new insets then only change the
    // padding.
    if (!backgroundSet) {
      updateInternalBackground();
    }
    ViewCompat.setPaddingRelative(
        button,
        paddingStart,
        paddingTop + topInset - previousTopInset,
        paddingEnd,
        paddingBottom + bottomInset - previousBottomInset);
  }

  /**
   * Installs a freshly built background, so anything held only by the old drawables, such as a
   * color from setBackgroundColor, does not carry over; elevation is reapplied from its field.
   */
  public final void updateInternalBackground() {
    button.setInternalBackground(createBackground());
    MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable();
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setElevation(elevation);
    }
  }

  public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    // Each drawable is checked for null because the layer list may not exist yet or may have too
    // few layers.
    if (getMaterialShapeDrawable() != null) {
      getMaterialShapeDrawable().setShapeAppearanceModel(shapeAppearance);
    }
    if (getInnerShapeDrawable() != null) {
      getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearance);
    }
    if (getOuterShapeDrawable() != null) {
      getOuterShapeDrawable().setShapeAppearanceModel(shapeAppearance);
    }
  }

  public final void updateStroke() {
    MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable();
    MaterialShapeDrawable innerShapeDrawable = getInnerShapeDrawable();

    if (materialShapeDrawable != null) {
      materialShapeDrawable.setStroke(strokeWidth, strokeColor);
      if (innerShapeDrawable != null) {
        // The mask drawable gets the same stroke width but a colorSurface stroke, or 0, which is
        // fully transparent.
        int innerStrokeColor =
            useSurfaceColor ? ThemeColors.getViewThemeColor(button, MaterialAttr.colorSurface) : 0;
        innerShapeDrawable.setStroke(strokeWidth, innerStrokeColor);
      }
    }
  }

  public final InsetDrawable wrapInset(Drawable drawable) {
    return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
  }

  public MaterialShapeDrawable getMaterialShapeDrawable() {
    return getShapeDrawable(false);
  }

  public final MaterialShapeDrawable getInnerShapeDrawable() {
    return getShapeDrawable(true);
  }

  /**
   * Indexes follow createBackground: 0 is the mask (inner) shape and 1 the tinted background. On
   * API 21 and up these sit in the LayerDrawable inside the InsetDrawable at layer 0 of the
   * RippleDrawable; below that layerDrawable is the list itself. The casts hold only for a
   * background built by createBackground.
   */
  public final MaterialShapeDrawable getShapeDrawable(boolean isInner) {
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
      return null;
    }
    LayerDrawable drawable;
    if (hasLollipop) {
      drawable = (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable();
    } else {
      drawable = layerDrawable;
    }
    return (MaterialShapeDrawable) drawable.getDrawable(isInner ? 0 : 1);
  }

  public Shapeable getOuterShapeDrawable() {
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
      return null;
    }
    // The compat list has three layers, with the ripple at 2; otherwise layer 1 is used, which on
    // API 21 and up is the RippleDrawable's mask shape.
    if (layerDrawable.getNumberOfLayers() > 2) {
      return (Shapeable) layerDrawable.getDrawable(2);
    }
    return (Shapeable) layerDrawable.getDrawable(1);
  }

  /**
   * Builds three shapes from the current shape: a tinted and stroked background, a transparent
   * mask with an optional colorSurface stroke, and a ripple shape; the mask sits below the
   * background. It also sets rippleDrawable and layerDrawable, which the drawable getters above
   * depend on.
   */
  public final Drawable createBackground() {
    MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeAppearance);
    backgroundDrawable.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(backgroundDrawable, backgroundTintMode);
    }
    backgroundDrawable.setStroke(strokeWidth, strokeColor);

    MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(shapeAppearance);

    maskDrawable.setTint(Color.TRANSPARENT);
    maskDrawable.setStroke(
        strokeWidth, useSurfaceColor ? ThemeColors.getViewThemeColor(button, MaterialAttr.colorSurface) : Color.TRANSPARENT);

    if (hasLollipop) {
      rippleDrawable = new MaterialShapeDrawable(shapeAppearance);

      DrawableCompat.setTint(rippleDrawable, -1);
      // The inset layer list of mask and background is the ripple's content, and the ripple shape
      // is passed as its mask, which limits where the ripple draws.
      RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.convertToRippleDrawableColor(rippleColor), wrapInset(new LayerDrawable(new Drawable[] {maskDrawable, backgroundDrawable})), this.rippleDrawable);
      // layerDrawable holds the RippleDrawable itself here, which is why getShapeDrawable unwraps
      // its layer 0.
      layerDrawable = rippleDrawable;
      return layerDrawable;
    } else {
      rippleDrawable = new RippleDrawableCompat(shapeAppearance);
      DrawableCompat.setTintList(rippleDrawable, RippleUtils.convertToRippleDrawableColor(rippleColor));
      layerDrawable =
          new LayerDrawable(new Drawable[] {maskDrawable, backgroundDrawable, rippleDrawable});
      // Below API 21 only the returned drawable has the inset wrapper; layerDrawable stays the
      // bare three-layer list.
      return wrapInset(layerDrawable);
    }
  }
}
