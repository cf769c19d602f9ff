/*
 * Provider that builds a new ComponentSet from eight injected providers each time get is called.
 * Seven of them are resolved immediately and cast. providerB is passed as a DoubleCheck lazy
 * wrapper, so it resolves at most once per ComponentSet.
 */
package app.core;

import javax.inject.Provider;

public final class ServiceFactory2 implements Provider {
    public final Provider<SessionData> providerA;
    public final Provider<LazyService> providerB;
    public final Provider<ServiceConfig> providerC;
    public final Provider<ServiceMonitor> providerD;
    public final Provider<ServiceStorage> providerE;
    public final Provider<ServiceLoader> providerF;
    public final Provider<ServiceNotifier> providerG;
    public final Provider<SessionState> providerH;

    public ServiceFactory2(Provider<SessionData> providerA, Provider<LazyService> providerB,
                           Provider<ServiceConfig> providerC, Provider<ServiceMonitor> providerD, Provider<ServiceStorage> providerE,
                           Provider<ServiceLoader> providerF, Provider<ServiceNotifier> providerG, Provider<SessionState> providerH
    ) {
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerF = providerF;
        this.providerG = providerG;
        this.providerH = providerH;
    }

    @Override
    public final Object get() {
        return a();
    }

    public final Object a() {
        // Every call builds a new ComponentSet from fresh provider values. providerB is wrapped
        // lazily, so its get() is not called here. A provider returning the wrong type fails at its
        // cast.
        return new ComponentSet(
                (SessionData) providerA.get(),
                dagger.internal.DoubleCheck.lazy(this.providerB),
                (ServiceConfig) providerC.get(),
                (ServiceMonitor) providerD.get(),
                (ServiceStorage) providerE.get(),
                (ServiceLoader) providerF.get(),
                (ServiceNotifier) providerG.get(),
                (SessionState) providerH.get()
        );
    }
}
