/*
 * Static helpers that move an MFA fragment between four steps. Each navigateTo method delegates to
 * its open method, which builds directions for the room from RoomState2.Companion and passes them
 * to navigateWithDirection. That shared method hides the keyboard, pops the current destination
 * and then navigates. As a result, each step takes the previous step's place on the back stack
 * instead of stacking on top of it.
 */
package app.core;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.lorvotix.interprefy.authorization.ui.FragmentMfa;
import com.lorvotix.interprefy.datastore.models.ModelRoom;

public abstract class MfaNavigation {
    public static final void navigateToFirstStep(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        openFirstDirection(fragmentMfa, modelRoom);
    }

    public static final void navigateToSecondStep(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        openSecondDirection(fragmentMfa, modelRoom);
    }

    public static final void navigateToThirdStep(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        openThirdDirection(fragmentMfa, modelRoom);
    }

    public static final void navigateToFourthStep(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        openFourthDirection(fragmentMfa, modelRoom);
    }

    public static final void openFirstDirection(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        NavDirections direction = RoomState2.Companion.toFirstStep(modelRoom);
        navigateWithDirection(fragmentMfa, direction);
    }

    public static final void openSecondDirection(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        NavDirections direction = RoomState2.Companion.toSecondStep(modelRoom);
        navigateWithDirection(fragmentMfa, direction);
    }

    public static final void openThirdDirection(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        NavDirections direction = RoomState2.Companion.toThirdStep(modelRoom);
        navigateWithDirection(fragmentMfa, direction);
    }

    public static final void openFourthDirection(FragmentMfa fragmentMfa, ModelRoom modelRoom) {
        NavDirections direction = RoomState2.Companion.toFourthStep(modelRoom);
        navigateWithDirection(fragmentMfa, direction);
    }

    // Replaces the current destination with the given one.
    public static final void navigateWithDirection(FragmentMfa fragmentMfa, NavDirections direction) {
        // The keyboard is hidden while this fragment is still the current destination.
        KeyboardUtils.INSTANCE.hideKeyboardInFragment(fragmentMfa);
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragmentMfa);
        // The pop must come before navigate. In the reverse order the new step would be popped,
        // and Back would land on the old step.
        navController.popBackStack();
        navController.navigate(direction);
    }
}
