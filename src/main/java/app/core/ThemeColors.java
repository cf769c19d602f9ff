/*
 * Resolves theme color attributes through Material's attribute helpers and blends colors with
 * ColorUtils. The blend helpers first scale the foreground's alpha and then composite it over the
 * background; the resolve helpers either fall back to a default or throw when an attribute is
 * missing.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors {
    public static int blendWithAlpha(int backgroundColor, int foregroundColor, float alphaScale) {
        // e.g. a foreground alpha of 200 with alphaScale 0.5 becomes 100 before compositing; the
        // scaled alpha is rounded to the nearest int.
        return overlayColor(backgroundColor, androidx.core.graphics.ColorUtils.setAlphaComponent(foregroundColor, Math.round(((float) Color.alpha(foregroundColor)) * alphaScale)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int foregroundAttr, float alphaScale) {
        // Both attributes must resolve on the view's theme, since this path has no default.
        return blendWithAlpha(getViewThemeColor(view, backgroundAttr), getViewThemeColor(view, foregroundAttr), alphaScale);
    }

    public static int getThemeColorOr(Context context, int themeAttrId, int defaultColor) {
        TypedValue value = com.google.android.material.resources.MaterialAttributes.resolve(context, themeAttrId);
        // resolve returns null when the theme lacks the attribute, which selects the default.
        if (value != null) {
            return value.data;
        }
        return defaultColor;
    }

    public static int getThemeColorByName(Context context, int defaultColor, String themeAttrName) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, defaultColor, themeAttrName);
    }

    public static int getViewThemeColor(View view, int themeAttrId) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(view, themeAttrId);
    }

    public static int getViewThemeColorOr(View view, int themeAttrId, int defaultColor) {
        return getThemeColorOr(view.getContext(), themeAttrId, defaultColor);
    }

    public static int overlayColor(int bottomColor, int topColor) {
        // compositeColors takes the foreground first, so the arguments are swapped relative to
        // this method's order.
        return androidx.core.graphics.ColorUtils.compositeColors(topColor, bottomColor);
    }
}
