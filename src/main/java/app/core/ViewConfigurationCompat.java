/*
 * Version-aware lookups of view configuration values. Each getter uses the platform method when
 * the running API has it and otherwise falls back. Scroll factors fall back to a hidden getter
 * found by reflection on API 25, then to the theme's preferred list item height. Hover slop falls
 * back to half the touch slop, and the menu shortcut flag to a system boolean resource.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public abstract class ViewConfigurationCompat {
   /**
    * Null unless the static lookup on API 25 found the method.
    */
   public static Method scaledScrollFactorMethod;

   // The hidden scroll factor getter is only looked up on API 25
   static {
      if (Build.VERSION.SDK_INT == 25) {
         try {
            Method method = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor", new Class[0]);
            scaledScrollFactorMethod = method;
         } catch (Exception ignored) {
         }
      }
   }

   public static float getScrollFactorCompat(ViewConfiguration configuration, Context context) {
      if (Build.VERSION.SDK_INT >= 25) {
         Method method = scaledScrollFactorMethod;
         if (method != null) {
            try {
               // The hidden getter's result is unboxed as an Integer; any failure, including a
               // different type, falls through to the theme value.
               int factor = (Integer) method.invoke(configuration);
               return (float) factor;
            } catch (Exception ignored) {
            }
         }
      }

      TypedValue value = new TypedValue();
      // If the theme lacks the attribute, the factor is 0.
      if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
         // getDimension converts the attribute's unit to pixels for the current display.
         float dimension = value.getDimension(context.getResources().getDisplayMetrics());
         return dimension;
      } else {
         return 0.0F;
      }
   }

   public static float getHorizontalScrollFactor(ViewConfiguration configuration, Context context) {
      float factor;
      if (Build.VERSION.SDK_INT >= 26) {
         factor = configuration.getScaledHorizontalScrollFactor();
      } else {
         factor = getScrollFactorCompat(configuration, context);
      }

      return factor;
   }

   public static int getHoverSlop(ViewConfiguration configuration) {
      int slop;
      if (Build.VERSION.SDK_INT >= 28) {
         slop = configuration.getScaledHoverSlop();
      } else {
         // Example: a touch slop of 25 gives a hover slop of 12, since integer division rounds
         // down.
         slop = configuration.getScaledTouchSlop() / 2;
      }

      return slop;
   }

   public static float getVerticalScrollFactor(ViewConfiguration configuration, Context context) {
      float factor;
      if (Build.VERSION.SDK_INT >= 26) {
         factor = configuration.getScaledVerticalScrollFactor();
      } else {
         factor = getScrollFactorCompat(configuration, context);
      }

      return factor;
   }

   public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration, Context context) {
      boolean show;
      if (Build.VERSION.SDK_INT >= 28) {
         show = configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
      } else {
         Resources resources = context.getResources();
         // Looks up the system boolean by name; 0 means no such resource exists, which counts as
         // false.
         int identifier = resources.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
         boolean configured;
         if (identifier != 0 && resources.getBoolean(identifier)) {
            configured = true;
         } else {
            configured = false;
         }

         show = configured;
      }

      return show;
   }
}
