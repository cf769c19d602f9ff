/*
 * Turns a ShapeAppearanceModel and a bounds rectangle into a closed Path. The first pass builds
 * each corner path in a local frame, a matrix that rotates it and moves it to its bounds corner,
 * and the matrix for the edge leaving that corner. The second pass appends corner and edge in the
 * order top-right, bottom-right, bottom-left, top-left, so the outline runs clockwise. Edges that
 * overlap a corner, or whose treatment asks for it, go to a separate path that is unioned in at
 * the end. Every path, matrix and point array is a reused field, so calls on one instance must not
 * overlap.
 */
package app.core;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider.ShapeAppearancePathSpec;
import com.google.android.material.shape.ShapePath;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

public class ShapePathBuilder {

    /**
     * Index 0 to 3 is top-right, bottom-right, bottom-left, top-left in every array here; corner i
     * and corner (i+1)%4 bound edge i.
     */
    public final ShapePath[] cornerPaths;
    public final Matrix[] cornerTransforms;
    public final Matrix[] edgeTransforms;
    public final PointF tempPoint;
    /**
     * Collects edges that are merged by union rather than appended; emptied at the start of each
     * build.
     */
    public final Path edgePath;
    public final Path interiorPath;
    public final ShapePath edgeSegment;
    /**
     * Two-element point buffers for mapPoints; their contents last only until the next helper call
     * overwrites them.
     */
    public final float[] tempPoints;
    public final float[] nextPoints;
    public final Path edgeCheckPath;
    public final Path intersectPath;
    /**
     * When false, every edge goes straight into the output path with no overlap tests.
     */
    public boolean operationsEnabled;
    private static final ShapePathBuilder INSTANCE = new ShapePathBuilder();

    public static ShapePathBuilder getInstance() {
        return INSTANCE;
    }

    public ShapePathBuilder() {
        this.cornerPaths = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.tempPoint = new PointF();
        this.edgePath = new Path();
        this.interiorPath = new Path();
        this.edgeSegment = new ShapePath();
        this.tempPoints = new float[2];
        this.nextPoints = new float[2];
        this.edgeCheckPath = new Path();
        this.intersectPath = new Path();
        this.operationsEnabled = true;
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    public void getShapePath(ShapeAppearanceModel shapeAppearance, float f, RectF rectF, Path path) {
        buildShapePath(shapeAppearance, f, rectF, null, path);
    }

    public void buildShapePath(ShapeAppearanceModel shapeAppearance, float f, RectF rectF, MatrixPainter matrixPainter, Path path) {
        path.rewind();
        this.edgePath.rewind();
        this.interiorPath.rewind();
        this.interiorPath.addRect(rectF, Path.Direction.CW);
        ShapeAppearancePathSpec pathBuildState = new ShapeAppearancePathSpec(shapeAppearance, f, rectF, matrixPainter, path);
        // All corners must exist before any edge is appended, because edge i reads the start of
        // corner (i+1)%4 and edge 3 needs corner 0.
        for (int i = 0; i < 4; i++) {
            computeCorner(pathBuildState, i);
            computeEdgeTransform(i);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            appendCornerPath(pathBuildState, i2);
            appendEdgePath(pathBuildState, i2);
        }
        path.close();
        this.edgePath.close();
        // Path.op needs API 19; below that, or with no split edges, the output is just the
        // appended outline.
        if (Build.VERSION.SDK_INT < 19 || this.edgePath.isEmpty()) {
            return;
        }
        path.op(this.edgePath, Path.Op.UNION);
    }

    public final float getCornerAngle(int i) {
        // Corner 0 turns by 90, 1 by 180, 2 by 270 and 3 by 360 degrees.
        return (i + 1) * 90;
    }

    public final RectProvider getCornerTreatment(int i, ShapeAppearanceModel shapeAppearance) {
        return i != 1 ? i != 2 ? i != 3 ? shapeAppearance.getTopRightCornerSize() : shapeAppearance.getTopLeftCornerSize() : shapeAppearance.getBottomLeftCornerSize() : shapeAppearance.getBottomRightCornerSize();
    }

    public final CornerTreatment getEdgeTreatment(int i, ShapeAppearanceModel shapeAppearance) {
        return i != 1 ? i != 2 ? i != 3 ? shapeAppearance.getTopRightCorner() : shapeAppearance.getTopLeftCorner() : shapeAppearance.getBottomLeftCorner() : shapeAppearance.getBottomRightCorner();
    }

    public final EdgeTreatment getSideTreatment(int i, ShapeAppearanceModel shapeAppearance) {
        // Edge i is the side leaving corner i: right, bottom, left, top for 0 to 3; any index
        // outside 1 to 3 gives the right edge.
        return i != 1 ? i != 2 ? i != 3 ? shapeAppearance.getRightEdge() : shapeAppearance.getTopEdge() : shapeAppearance.getLeftEdge() : shapeAppearance.getBottomEdge();
    }

    public final void getCornerPoint(int i, RectF rectF, PointF pointF) {
        float f;
        float f2;
        if (i == 1) {
            f = rectF.right;
            f2 = rectF.bottom;
        } else if (i == 2) {
            f = rectF.left;
            f2 = rectF.bottom;
        } else if (i != 3) {
            pointF.set(rectF.right, rectF.top);
            return;
        } else {
            f = rectF.left;
            f2 = rectF.top;
        }
        pointF.set(f, f2);
    }

    /**
     * Distance from where corner i ends to the bounds center along edge i: vertical for the right
     * and left edges, horizontal for bottom and top. With bounds 0,0,100,200 and corner 0 ending
     * at (100,10), it is |100 - 10| = 90.
     */
    public final float getEdgeCenterOffset(RectF rectF, int i) {
        float[] fArr = this.tempPoints;
        ShapePath[] pathArr = this.cornerPaths;
        fArr[0] = pathArr[i].endX;
        fArr[1] = pathArr[i].endY;
        this.cornerTransforms[i].mapPoints(fArr);
        if (i != 1 && i != 3) {
            return Math.abs(rectF.centerY() - this.tempPoints[1]);
        }
        return Math.abs(rectF.centerX() - this.tempPoints[0]);
    }

    /**
     * Replaces path with its intersection with corner i's path in bounds space, and reports
     * whether that intersection has non-empty bounds.
     */
    public final boolean intersectsCorner(Path path, int i) {
        this.intersectPath.reset();
        this.cornerPaths[i].applyToPath(this.cornerTransforms[i], this.intersectPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        this.intersectPath.computeBounds(bounds, true);
        path.op(this.intersectPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    }

    public final void appendCornerPath(ShapeAppearancePathSpec pathBuildState, int i) {
        float[] fArr = this.tempPoints;
        fArr[0] = this.cornerPaths[i].getStartX();
        this.tempPoints[1] = this.cornerPaths[i].getStartY();
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        // Corner 0 starts the outline; later corners join with a straight line from where the
        // previous edge ended.
        if (i == 0) {
            Path path = pathBuildState.path;
            float[] fArr2 = this.tempPoints;
            path.moveTo(fArr2[0], fArr2[1]);
        } else {
            Path path2 = pathBuildState.path;
            float[] fArr3 = this.tempPoints;
            path2.lineTo(fArr3[0], fArr3[1]);
        }
        this.cornerPaths[i].applyToPath(this.cornerTransforms[i], pathBuildState.path);
        MatrixPainter matrixPainter = pathBuildState.matrixPainter;
        if (matrixPainter != null) {
            matrixPainter.onCornerPathCreated(this.cornerPaths[i], this.cornerTransforms[i], i);
        }
    }

    public final void appendEdgePath(ShapeAppearancePathSpec pathBuildState, int i) {
        // Edge i runs from the end of corner i to the start of the next corner, wrapping from 3
        // back to 0.
        int next = (i + 1) % 4;
        this.tempPoints[0] = this.cornerPaths[i].getEndX();
        this.tempPoints[1] = this.cornerPaths[i].getEndY();
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        this.nextPoints[0] = this.cornerPaths[next].getStartX();
        this.nextPoints[1] = this.cornerPaths[next].getStartY();
        this.cornerTransforms[next].mapPoints(this.nextPoints);
        float[] fArr = this.tempPoints;
        float f = fArr[0];
        float[] fArr2 = this.nextPoints;
        // Gap length less 0.001, never below zero: ends at (100,10) and (100,190) give 179.999,
        // and touching ends give 0.
        float length = Math.max((float) Math.hypot(f - fArr2[0], fArr[1] - fArr2[1]) - 0.001f, 0.0f);
        float edgeCenterOffset = getEdgeCenterOffset(pathBuildState.bounds, i);
        // The treatment draws the edge in a local frame from the origin along x; edgeTransforms[i]
        // places it on the bounds.
        this.edgeSegment.reset(0.0f, 0.0f);
        EdgeTreatment sideTreatment = getSideTreatment(i, pathBuildState.shapeAppearance);
        sideTreatment.getEdgePath(length, edgeCenterOffset, pathBuildState.interpolation, this.edgeSegment);
        this.edgeCheckPath.reset();
        this.edgeSegment.applyToPath(this.edgeTransforms[i], this.edgeCheckPath);
        ShapePath segment;
        Matrix matrix;
        Path target;
        // Edges that overlap a corner are collected separately and merged into the shape afterwards
        if (this.operationsEnabled && Build.VERSION.SDK_INT >= 19 && (sideTreatment.forceIntersection() || intersectsCorner(this.edgeCheckPath, i) || intersectsCorner(this.edgeCheckPath, next))) {
            Path path = this.edgeCheckPath;
            path.op(path, this.interiorPath, Path.Op.DIFFERENCE);
            this.tempPoints[0] = this.edgeSegment.getStartX();
            this.tempPoints[1] = this.edgeSegment.getStartY();
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            Path path2 = this.edgePath;
            float[] fArr3 = this.tempPoints;
            // A split edge starts its own subpath in edgePath, so no line joins it to the main
            // outline.
            path2.moveTo(fArr3[0], fArr3[1]);
            segment = this.edgeSegment;
            matrix = this.edgeTransforms[i];
            target = this.edgePath;
        } else {
            segment = this.edgeSegment;
            matrix = this.edgeTransforms[i];
            target = pathBuildState.path;
        }
        segment.applyToPath(matrix, target);
        MatrixPainter matrixPainter = pathBuildState.matrixPainter;
        if (matrixPainter != null) {
            matrixPainter.onEdgePathCreated(this.edgeSegment, this.edgeTransforms[i], i);
        }
    }

    public final void computeCorner(ShapeAppearancePathSpec pathBuildState, int i) {
        RectProvider cornerTreatment = getCornerTreatment(i, pathBuildState.shapeAppearance);
        // The corner treatment writes a 90-degree corner path in its local frame, given the
        // corner's size object, the interpolation and the bounds.
        getEdgeTreatment(i, pathBuildState.shapeAppearance).getCornerPath(this.cornerPaths[i], 90.0f, pathBuildState.interpolation, pathBuildState.bounds, cornerTreatment);
        this.cornerTransforms[i].reset();
        getCornerPoint(i, pathBuildState.bounds, this.tempPoint);
        // Translate is set first and rotation pre-applied, so points are rotated about the local
        // origin and then moved onto the bounds corner.
        this.cornerTransforms[i].setTranslate(this.tempPoint.x, this.tempPoint.y);
        Matrix matrix = this.cornerTransforms[i];
        matrix.preRotate(getCornerAngle(i));
    }

    public final void computeEdgeTransform(int i) {
        float[] fArr = this.tempPoints;
        fArr[0] = this.cornerPaths[i].getEndX();
        this.tempPoints[1] = this.cornerPaths[i].getEndY();
        // The edge frame starts where corner i ends and uses the same rotation: at 90 degrees for
        // corner 0 the local x axis points down the right side, and at 180 for corner 1 it points
        // left along the bottom.
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        float cornerAngle = getCornerAngle(i);
        this.edgeTransforms[i].reset();
        Matrix matrix = this.edgeTransforms[i];
        float[] fArr2 = this.tempPoints;
        matrix.setTranslate(fArr2[0], fArr2[1]);
        this.edgeTransforms[i].preRotate(cornerAngle);
    }
}
