/*
 * Reads theme attributes from a view's XML attributes and wraps a Context in its
 * materialThemeOverlay when one is set. wrapWithThemeOverlay looks up the overlay id and skips
 * wrapping when the context is already a ContextThemeWrapper with that same theme. Otherwise it
 * layers the overlay first and then applies any theme attribute from the XML on top, so the view's
 * own theme wins over the overlay.
 */
package app.core;

import androidx.appcompat.view.ContextThemeWrapper;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeOverlayUtils {

    /**
     * Index 0 is android:theme and index 1 the app theme attribute; getThemeResourceId reads them
     * by these positions.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    public static int getThemeResourceId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme is preferred, and the app attribute is used only when android:theme is
        // absent; the result is 0 when neither is set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    public static int getMaterialThemeOverlayId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // 0 means no overlay was found in the attributes, the default style attribute or the
        // default style resource.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int materialThemeOverlayId = getMaterialThemeOverlayId(context, attributeSet, defStyleAttr, defStyleRes);
        boolean isWrapped =
                (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;
        if (materialThemeOverlayId != 0 && !isWrapped) {
            Context themedContext = new ContextThemeWrapper(context, materialThemeOverlayId);
            int themeResId = getThemeResourceId(context, attributeSet);
            if (themeResId != 0) {
                // force=true lets the explicit theme override the overlay's values for the same
                // attributes.
                themedContext.getTheme().applyStyle(themeResId, true);
            }
            return themedContext;
        }
        return context;
    }

}
