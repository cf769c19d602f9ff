/*
 * Finds the NavController for the view with the given id inside an activity by delegating to
 * Navigation.findNavController.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import androidx.navigation.NavController;

import org.jetbrains.annotations.NotNull;

public abstract class ActivityNavExtKt {
   @NotNull
   public static final NavController findNavController(@NotNull Activity $this$findNavController, int viewId) {
      // The Kotlin intrinsics throw on a null receiver or a null lookup result, so a returned
      // controller is never null.
      Intrinsics.checkParameterIsNotNull($this$findNavController, "$this$findNavController");
      NavController controller = androidx.navigation.Navigation.findNavController($this$findNavController, viewId);
      Intrinsics.checkExpressionValueIsNotNull(controller, "Navigation.findNavController(this, viewId)");
      return controller;
   }
}
