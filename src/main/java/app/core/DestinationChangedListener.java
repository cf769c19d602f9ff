package app.core;

import android.os.Bundle;

import androidx.navigation.NavController;

/**
 * Receives the controller, the destination reached and the accompanying Bundle.
 */
public interface DestinationChangedListener {
    void onDestinationChanged(NavController navController, NavTarget destination, Bundle bundle);
}
