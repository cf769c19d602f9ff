/*
 * Factory that builds a new ServiceComponent on every get from nine injected providers. get
 * delegates to a, which resolves seven dependencies at once in field order. The backend service
 * and executor providers are wrapped in DoubleCheck.lazy, so each is resolved only when the
 * component first asks for it and is cached after that. Nothing is kept between calls, so each get
 * produces a fresh component and calls every eager provider again.
 */
package app.core;

import dagger.Lazy;
import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ServiceFactory3 implements Provider {
    public final Provider<ConfigData> configDataProvider;
    public final Provider<BackendService> backendServiceProvider;
    public final Provider<StorageHelper> storageHelperProvider;
    public final Provider<ListenerRegistry> listenerRegistryProvider;
    public final Provider<SessionData> sessionDataProvider;
    public final Provider<TaskQueue> taskQueueProvider;
    public final Provider<StateTracker> stateTrackerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<AssetUpdateSettings> assetUpdateSettingsProvider;

    /**
     * Providers are stored as given, with no null check; a null provider fails only when a runs.
     */
    public ServiceFactory3(Provider<ConfigData> configDataProvider, Provider<BackendService> backendServiceProvider,
                             Provider<StorageHelper> storageHelperProvider, Provider<ListenerRegistry> listenerRegistryProvider,
                             Provider<SessionData> sessionDataProvider, Provider<TaskQueue> taskQueueProvider,
                             Provider<StateTracker> stateTrackerProvider, Provider<Executor> executorProvider,
                             Provider<AssetUpdateSettings> assetUpdateSettingsProvider) {
        this.configDataProvider = configDataProvider;
        this.backendServiceProvider = backendServiceProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.taskQueueProvider = taskQueueProvider;
        this.stateTrackerProvider = stateTrackerProvider;
        this.executorProvider = executorProvider;
        this.assetUpdateSettingsProvider = assetUpdateSettingsProvider;
    }

    @Override
    public final Object get() {
        return a();
    }

    public final Object a() {
        // The eager providers are called in this sequence, so any side effects they have happen in
        // this order.
        Provider configDataProvider = this.configDataProvider;
        Object configDataInstance = configDataProvider.get();
        // The backend service is not created here; the Lazy resolves it on its first get and
        // returns that same instance afterwards.
        Lazy backendServiceLazy = dagger.internal.DoubleCheck.lazy(this.backendServiceProvider);
        Provider storageHelperProvider = this.storageHelperProvider;
        Object storageHelperInstance = storageHelperProvider.get();
        Provider listenerRegistryProvider = this.listenerRegistryProvider;
        Object listenerRegistryInstance = listenerRegistryProvider.get();
        Provider sessionDataProvider = this.sessionDataProvider;
        Object sessionDataInstance = sessionDataProvider.get();
        Provider taskQueueProvider = this.taskQueueProvider;
        Object taskQueueInstance = taskQueueProvider.get();
        Provider stateTrackerProvider = this.stateTrackerProvider;
        Object stateTrackerInstance = stateTrackerProvider.get();
        // The executor is deferred in the same way as the backend service.
        Lazy executorLazy = dagger.internal.DoubleCheck.lazy(this.executorProvider);
        Provider assetUpdateSettingsProvider = this.assetUpdateSettingsProvider;
        Object assetUpdateSettingsInstance = assetUpdateSettingsProvider.get();
        // The casts are needed because the providers are read through raw Provider types; a
        // provider that yields the wrong type fails here with ClassCastException.
        return new ServiceComponent(
                (ConfigData) configDataInstance,
                backendServiceLazy,
                (StorageHelper) storageHelperInstance,
                (ListenerRegistry) listenerRegistryInstance,
                (SessionData) sessionDataInstance,
                (TaskQueue) taskQueueInstance,
                (StateTracker) stateTrackerInstance,
                executorLazy,
                (AssetUpdateSettings) assetUpdateSettingsInstance);
    }
}
