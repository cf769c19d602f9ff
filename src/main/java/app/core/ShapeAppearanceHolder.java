/*
 * Contract for anything that accepts a shape appearance model.
 */
package app.core;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceHolder {
   void setShapeAppearanceModel(ShapeAppearanceModel model);
}
