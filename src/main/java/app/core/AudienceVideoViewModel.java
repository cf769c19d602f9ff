/*
 * Holds an ActivityRetainedComponent for the life of the ViewModel. When the ViewModel is cleared,
 * it looks up the component's retained lifecycle through a Hilt entry point and dispatches the
 * cleared event to it.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.EntryPoints;

public final class AudienceVideoViewModel extends ViewModel {
    public final ActivityRetainedComponent navigator;

    public AudienceVideoViewModel(ActivityRetainedComponent navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        ((RetainedLifecycleImpl) EntryPoints.get(this.navigator, LifecycleEntryPoint.class).getLifecycle()).dispatchOnCleared();
    }

    public ActivityRetainedComponent getNavigator() {
        return this.navigator;
    }
}
