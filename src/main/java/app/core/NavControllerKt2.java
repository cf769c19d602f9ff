/*
 * Finds the NavController that can run a navigation action for a fragment. It tries the fragment's
 * own controller first and then each ancestor fragment's controller in turn, so an action declared
 * in an outer navigation host is still found from a nested fragment. The direction overload only
 * extracts the action id and delegates.
 */
package app.core;

import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import org.jetbrains.annotations.NotNull;

public abstract class NavControllerKt2 {

    @NotNull
    public static final NavController findNavControllerForDirection(@NotNull Fragment fragment, @NotNull NavDirections direction) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        return findNavControllerForAction(fragment, direction.getActionId());
    }

    // Walks up the parent fragments until a NavController knows the given action.
    @NotNull
    public static final NavController findNavControllerForAction(@NotNull Fragment fragment, int actionId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Fragment current = fragment;

        while (true) {
            NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(current);
            NavDestination currentDestination = navController.getCurrentDestination();
            Object action;
            // A controller matches when its current destination defines the action. Failing that,
            // it matches when its graph defines the action itself. A null current destination
            // skips straight to the graph check.
            if (currentDestination == null) {
                action = null;
            } else {
                action = currentDestination.getAction(actionId);
            }

            if (action != null) {
                return navController;
            }

            if (navController.getGraph().getAction(actionId) != null) {
                return navController;
            }

            // For example, a child whose host graph lacks the action falls through to its parent's
            // controller. Running out of parents throws IllegalArgumentException instead of
            // returning null.
            Fragment parent = current.getParentFragment();
            if (parent == null) {
                throw new IllegalArgumentException("No destination with ActionId " + actionId + " is on the NavController's back stack");
            }

            current = parent;
        }
    }
}
