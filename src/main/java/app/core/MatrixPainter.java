/*
 * Appends a shape's corners and edges to a ShapePath under a transform matrix, for a given index.
 */
package app.core;

import com.google.android.material.shape.ShapePath;
import android.graphics.Matrix;

public interface MatrixPainter {
    void appendCorner(ShapePath path, Matrix transform, int count);

    void appendEdge(ShapePath path, Matrix transform, int count);
}
