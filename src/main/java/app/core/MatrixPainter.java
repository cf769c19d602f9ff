package app.core;

import android.graphics.Matrix;

public interface MatrixPainter {
    void appendCorner(ShapeSegmentPath path, Matrix transform, int count);

    void appendEdge(ShapeSegmentPath path, Matrix transform, int count);
}
