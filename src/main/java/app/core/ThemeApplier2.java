/*
 * Kotlin function object that recolors one view for a given Theme. invoke casts its argument to
 * Theme and calls applyTheme. applyTheme picks the light or dark color from the stored
 * ThemeColorPair and passes it to the colorizer that matches the view's type. It returns Unit, so
 * the call matters only for its effect on the view.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public final class ThemeApplier2 extends Lambda implements Function1 {
    public final View view;
    public final ThemeColorPair AndroidThemeColors;

    public ThemeApplier2(View view, ThemeColorPair themeFileColors) {
        super(1);
        this.view = view;
        this.AndroidThemeColors = themeFileColors;
    }

    public final void applyTheme(@NotNull Theme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        View view = this.view;
        ThemeColorPair $this$invoke_u24lambda_u2d0 = this.AndroidThemeColors;
        int textColor;
        switch (theme) {
            case Light:
                textColor = $this$invoke_u24lambda_u2d0.getLightColor();
                break;
            case Dark:
                textColor = $this$invoke_u24lambda_u2d0.getDarkColor();
                break;
            // A Theme constant other than Light or Dark throws NoWhenBranchMatchedException before
            // the view is touched.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // RadioButton and Button both extend TextView, so every TextView goes to
        // TextViewColorizer. ImageViews go to ImageViewColorizer, and any other view goes to
        // ViewColorizer.
        if (!(view instanceof RadioButton) && !(view instanceof Button) && !(view instanceof TextView)) {
            if (view instanceof ImageView) {
                ImageViewColorizer.applyColor((ImageView) view, textColor);
            } else {
                ViewColorizer.applyColor(view, textColor);
            }
        } else {
            TextViewColorizer.applyColor((TextView) view, textColor);
        }

        float elevation = view.getElevation();
        int elevationSign = elevation > 0.0F ? 1 : elevation == 0.0F ? 0 : -1;
    }

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a Theme fails here with ClassCastException.
        Theme theme = (Theme) p1;
        applyTheme(theme);
        return Unit.INSTANCE;
    }
}
