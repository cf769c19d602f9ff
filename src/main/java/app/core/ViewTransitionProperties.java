/*
 * Fills in ViewUtilsBase by calling the View's own methods directly for bounds, transition alpha
 * and transition visibility, and for converting a matrix between a view's local coordinates and
 * screen coordinates. Each override is a single call with no checks of its own.
 */
package app.core;

import androidx.transition.ViewUtilsBase;
import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionProperties extends ViewUtilsBase {
    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        // Sets all four edges in one call, which View has made public since API level 29, as it
        // has the other View methods used in this class.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        // Changes the given matrix in place so that it maps the view's local coordinates to
        // on-screen coordinates.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        // Changes the given matrix in place in the opposite direction, so that it maps on-screen
        // coordinates to the view's local coordinates.
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
