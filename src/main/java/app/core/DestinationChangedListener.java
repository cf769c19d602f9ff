/*
 * Callback interface taking a NavController, the new NavDestination and a Bundle of arguments.
 */
package app.core;

import androidx.navigation.NavDestination;
import android.os.Bundle;

import androidx.navigation.NavController;

public interface DestinationChangedListener {
    void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle);
}
