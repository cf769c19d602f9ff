/*
 * Lazily creates a Hilt service component manager using double-checked locking. In onCreate it
 * injects the service once through the generated component, before the base class's onCreate runs.
 */
package app.core;

import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class InjectableService extends BaseAudienceService implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        // The volatile field plus the re-check under the lock mean at most one manager is created,
        // even when several threads reach this point together.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        // The injected flag stops repeated calls from injecting a second time.
        if (!injected) {
            injected = true;
            ((ServiceAudienceVideoInjector) generatedComponent()).injectServiceAudienceVideo((ServiceAudienceVideo) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
