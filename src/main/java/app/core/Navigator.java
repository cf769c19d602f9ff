/*
 * Subclasses create destinations of one type, navigate to them and pop the back stack; saving and
 * restoring state do nothing unless overridden, and the saved state is null.
 */
package app.core;

import android.os.Bundle;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigator.Extras;
import androidx.navigation.NavOptions;

public abstract class Navigator<D extends NavDestination> {
    public abstract D createDestination();

    public abstract NavDestination navigate(D destination, Bundle args, NavOptions options, Extras extras);

    public abstract boolean popBackStack();

    public void onRestoreState(Bundle bundle) {
    }

    public Bundle onSaveState() {
        return null;
    }
}
