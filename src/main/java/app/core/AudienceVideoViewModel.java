package app.core;

import androidx.lifecycle.ViewModel;

public final class AudienceVideoViewModel extends ViewModel {
    public final RetainedComponent navigator;

    public AudienceVideoViewModel(RetainedComponent navigator) {
        this.navigator = navigator;
    }

    /**
     * After the base cleanup, dispatches onCleared to the retained lifecycle obtained from the
     * navigator component.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        ((RetainedLifecycle) EntryPoints.get(this.navigator, LifecycleEntryPoint.class).getLifecycle()).dispatchOnCleared();
    }

    public RetainedComponent getNavigator() {
        return this.navigator;
    }
}
