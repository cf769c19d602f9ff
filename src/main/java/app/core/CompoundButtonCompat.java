/*
 * Reads and writes a compound button's drawable and tint on any API level. Newer platforms use the
 * framework methods; older ones fall back to reflection for the drawable and to
 * TintableCompoundButton for tint. The tint setters do nothing when neither path applies. The
 * reflected field is looked up once and cached in static state that every call shares.
 */
package app.core;

import androidx.core.widget.TintableCompoundButton;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public abstract class CompoundButtonCompat {
    /**
     * Cached reflective handle; it stays null if the lookup failed and is cleared if a later read
     * is denied.
     */
    public static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt, whether it succeeded or not, so a missing field is never
     * searched for again.
     */
    public static boolean fieldChecked;

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return compoundButton.getButtonDrawable();
        }
        if (!fieldChecked) {
            try {
                Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            fieldChecked = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException ignored) {
                // Clearing the handle after an access failure makes every later call on old
                // platforms return null without retrying.
                buttonDrawableField = null;
            }
        }
        // Reached when reflection is unavailable or has failed.
        return null;
    }

    public static ColorStateList getButtonTintList(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 21) {
            return compoundButton.getButtonTintList();
        }
        // Below API 21, only buttons that implement the support interface carry a tint; any other
        // button reports null.
        if (compoundButton instanceof TintableCompoundButton) {
            return ((TintableCompoundButton) compoundButton).getSupportButtonTintList();
        }
        return null;
    }

    public static void setButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintList(colorStateList);
        } else if (compoundButton instanceof TintableCompoundButton) {
            ((TintableCompoundButton) compoundButton).setSupportButtonTintList(colorStateList);
        }
    }

    public static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintMode(mode);
        } else if (compoundButton instanceof TintableCompoundButton) {
            ((TintableCompoundButton) compoundButton).setSupportButtonTintMode(mode);
        }
    }
}
