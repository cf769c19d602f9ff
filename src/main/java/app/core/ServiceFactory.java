/*
 * Provider that builds a new SessionData on every get: config and settings are fetched at once,
 * while the scheduler and executor providers are wrapped in DoubleCheck lazies, so each is
 * obtained only when first requested through its Lazy and then reused by that Lazy.
 */
package app.core;

import dagger.Lazy;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider {
    public final Provider<ConfigData> configProvider;
    public final Provider<WorkScheduler> executorProvider;
    public final Provider<Executor> executorService;
    public final Provider<SessionSettings> settingsProvider;

    public ServiceFactory(Provider<ConfigData> provider, Provider<WorkScheduler> provider2, Provider<SessionSettings> provider3, Provider<Executor> provider4) {
        this.configProvider = provider;
        this.executorProvider = provider2;
        this.settingsProvider = provider3;
        this.executorService = provider4;
    }

    @Override
    public final Object get() {
        return a();
    }

    public final Object a() {
        ConfigData config = this.configProvider.get();
        Lazy schedulerLazy = dagger.internal.DoubleCheck.lazy(this.executorProvider);
        SessionSettings settings = this.settingsProvider.get();
        Lazy executorLazy = dagger.internal.DoubleCheck.lazy(this.executorService);
        return new SessionData(config, schedulerLazy, settings, executorLazy);
    }
}
