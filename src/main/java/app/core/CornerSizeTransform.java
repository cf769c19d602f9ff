/*
 * Corner-size operator that returns PercentHeightCornerSize values unchanged and wraps every other
 * corner size in an AdjustedCornerSize shifted by offset.
 */
package app.core;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator;
import com.google.android.material.shape.CornerSize;

public class CornerSizeTransform implements CornerSizeUnaryOperator {
  public final float offset;
  public final MaterialShapeDrawable shape;

  public CornerSizeTransform(MaterialShapeDrawable shape, float offset) {
    this.shape = shape;
    this.offset = offset;
  }

  @Override
  public CornerSize apply(CornerSize rectProvider) {
    // Returning percent-height sizes as they are means the offset applies only to corner sizes of
    // any other type.
    if (rectProvider instanceof PercentHeightCornerSize) {
      return rectProvider;
    } else {
      return new AdjustedCornerSize(offset, rectProvider);
    }
  }
}
