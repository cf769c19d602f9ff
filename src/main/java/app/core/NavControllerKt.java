/*
 * Helper that returns the NavController of the navigation host enclosing a fragment, throwing on a
 * null fragment or a null controller instead of returning null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.jetbrains.annotations.NotNull;

public abstract class NavControllerKt {
  @NotNull
  public static final NavController findNavController(@NotNull Fragment $this$findNavController) {
    Intrinsics.checkParameterIsNotNull($this$findNavController, "$this$findNavController");
    // Walks up from the fragment to its navigation host; the library throws IllegalStateException
    // when no host is found.
    NavController controller = NavHostFragment.findNavController($this$findNavController);
    Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
    return controller;
  }
}
