package app.core;

/**
 * Implemented by objects whose shape appearance model can be replaced.
 */
public interface ShapeAppearanceHolder {
   void setShapeAppearanceModel(ShapeAppearanceModel model);
}
