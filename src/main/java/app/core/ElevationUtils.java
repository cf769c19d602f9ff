/*
 * Material shape helpers that create corner and edge treatments and push radius and elevation
 * values onto a view's background. They act only when that background is a MaterialShapeDrawable
 * and leave any other background untouched.
 */
package app.core;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.google.android.material.internal.ViewUtils;

public abstract class ElevationUtils {

    public static CornerTreatment createDefaultDelegate() {
        return new RoundedCornerTreatment();
    }

    /**
     * 0 gives rounded corners, 1 gives cut corners, and any other value falls back to the rounded
     * default.
     */
    public static CornerTreatment createDelegate(int i) {
        if (i == 0) {
            return new RoundedCornerTreatment();
        }
        if (i != 1) {
            return createDefaultDelegate();
        }
        return new CutCornerTreatment();
    }

    public static EdgeTreatment createShadowDelegate() {
        return new EdgeTreatment();
    }

    public static void setRadius(View view, float f) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).T(f);
        }
    }

    /**
     * Only type-checks the background, then delegates to applyElevation.
     */
    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            applyElevation(view, materialShapeDrawable);
        }
    }

    public static void applyElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        // The parent's absolute elevation from ViewUtils is passed to the drawable only when M()
        // returns true.
        if (materialShapeDrawable.M()) {
            materialShapeDrawable.X(ViewUtils.getParentAbsoluteElevation(view));
        }
    }
}
