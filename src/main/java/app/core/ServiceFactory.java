package app.core;

import dagger.Lazy;
import TelraLix.vx2;

import java.util.concurrent.Executor;

public final class ServiceFactory implements vx2 {
    public final vx2<ConfigData> configProvider;
    public final vx2<WorkScheduler> executorProvider;
    public final vx2<Executor> executorService;
    public final vx2<SessionSettings> settingsProvider;

    /**
     * Argument order is config, scheduler, settings, executor, unlike the field order.
     */
    public ServiceFactory(vx2<ConfigData> provider, vx2<WorkScheduler> provider2, vx2<SessionSettings> provider3, vx2<Executor> provider4) {
        this.configProvider = provider;
        this.executorProvider = provider2;
        this.settingsProvider = provider3;
        this.executorService = provider4;
    }

    @Override
    public final Object a() {
        // Config and settings are fetched on every call; scheduler and executor providers are
        // passed through ProviderUtils.lazy instead.
        ConfigData config = this.configProvider.a();
        Lazy schedulerLazy = ProviderUtils.lazy(this.executorProvider);
        SessionSettings settings = this.settingsProvider.a();
        Lazy executorLazy = ProviderUtils.lazy(this.executorService);
        return new SessionData(config, schedulerLazy, settings, executorLazy);
    }
}
