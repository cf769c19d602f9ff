/*
 * A lifecycle owner that also exposes a SavedStateRegistry.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryHolder extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
