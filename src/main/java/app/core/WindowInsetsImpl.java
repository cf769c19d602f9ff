/*
 * Builds WindowInsetsCompat values on top of a platform WindowInsets instance. Without a source,
 * it starts from an empty instance obtained by reflection and caches each lookup in static fields,
 * so later calls reuse the result. The setters replace system window insets on the held instance
 * or record stable insets, and build wraps the instance and then applies the overridden and stable
 * insets.
 */
package app.core;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class WindowInsetsImpl extends InsetsBuilderBase {
    public static Field consumedField = null;
    public static boolean fieldLookupDone = false;
    public static Constructor<WindowInsets> rectConstructor;
    public static boolean constructorLookupDone;
    public Insets stableInsets;
    public WindowInsets insets;

    public WindowInsetsImpl() {
        this.insets = createEmptyInsets();
    }

    public WindowInsetsImpl(WindowInsetsCompat source) {
        super(source);
        this.insets = source.toWindowInsets();
    }

    /**
     * Tries the hidden CONSUMED field first and then the Rect constructor; returns null when
     * neither works, which leaves insets null.
     */
    public static WindowInsets createEmptyInsets() {
        // First try copying the platform's hidden CONSUMED instance
        if (!fieldLookupDone) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException ignored) {
            }
            fieldLookupDone = true;
        }

        Field field = consumedField;
        // A new instance is built from CONSUMED, so later edits never change the shared constant.
        if (field != null) {
            try {
                WindowInsets consumed = (WindowInsets) field.get(null);
                if (consumed != null) {
                    return new WindowInsets(consumed);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }

        // Otherwise fall back to the WindowInsets(Rect) constructor
        if (!constructorLookupDone) {
            try {
                rectConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException ignored) {
            }
            constructorLookupDone = true;
        }

        Constructor<WindowInsets> constructor = rectConstructor;
        if (constructor != null) {
            try {
                // An empty Rect gives all-zero insets.
                return constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        return null;
    }

    @Override
    public WindowInsetsCompat build() {
        this.applyInsetTypes();
        WindowInsetsCompat result = WindowInsetsCompat.wrap(this.insets);
        result.setOverriddenInsets(this.overriddenInsets);
        result.setStableInsets(this.stableInsets);
        return result;
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        this.stableInsets = stableInsets;
    }

    @Override
    public void setSystemWindowInsets(Insets systemInsets) {
        WindowInsets current = this.insets;
        // When insets is null because no empty instance could be made, system inset changes are
        // skipped without error.
        if (current != null) {
            this.insets = current.replaceSystemWindowInsets(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        }
    }
}
