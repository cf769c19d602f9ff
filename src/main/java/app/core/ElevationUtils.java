package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ElevationUtils {

    public static EdgeTreatment createDefaultDelegate() {
        return new DefaultEdgeTreatment();
    }

    public static EdgeTreatment createDelegate(int i) {
        if (i == 0) {
            return new DefaultEdgeTreatment();
        }
        if (i != 1) {
            return createDefaultDelegate();
        }
        return new AlternateEdgeTreatment();
    }

    public static SideTreatment createShadowDelegate() {
        return new SideTreatment();
    }

    public static void setRadius(View view, float f) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).T(f);
        }
    }

    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            applyElevation(view, materialShapeDrawable);
        }
    }

    public static void applyElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        if (materialShapeDrawable.M()) {
            materialShapeDrawable.X(ViewUtils.c(view));
        }
    }
}
