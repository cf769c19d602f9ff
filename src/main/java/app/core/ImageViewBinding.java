/*
 * Wraps an ImageView as a styling proxy, exposing setters that map an integer scale-type index, a
 * drawable and a tint list onto the view.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.airbnb.paris.proxies.BaseProxy;

/**
 * Image view binding.
 */
public final class ImageViewBinding extends BaseProxy<ImageViewBinding, ImageView> {

  public static final ImageViewBindingCompanion Companion =
      new ImageViewBindingCompanion(null);
  /**
   * Indexed by setScaleTypeIndex, so each scale type's position in this array is the integer that
   * selects it.
   */
  public static final ImageView.ScaleType[] SCALE_TYPES =
      new ImageView.ScaleType[] {
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
      };

  public ImageViewBinding(@NotNull ImageView view) {
    super(view);
    Intrinsics.checkParameterIsNotNull(view, "view");
  }

  public final void setScaleTypeIndex(int index) {
    // Indices outside 0 to 7 fall back to FIT_CENTER; for example 3 selects FIT_CENTER, 6 selects
    // CENTER_CROP, and 8 or -1 both yield FIT_CENTER.
    this.getView().setScaleType(index >= 0 && SCALE_TYPES.length > index ? SCALE_TYPES[index] : ImageView.ScaleType.FIT_CENTER);
  }

  public final void setDrawable(@Nullable Drawable drawable) {
    this.getView().setImageDrawable(drawable);
  }

  public final void setTintList(@Nullable ColorStateList colorStateList) {
    this.getView().setImageTintList(colorStateList);
  }

}
