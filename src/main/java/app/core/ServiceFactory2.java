package app.core;

public final class ServiceFactory2 implements vx2 {
    public final vx2<SessionData> providerA;
    public final vx2<LazyService> providerB;
    public final vx2<ServiceConfig> providerC;
    public final vx2<ServiceMonitor> providerD;
    public final vx2<ServiceStorage> providerE;
    public final vx2<ServiceLoader> providerF;
    public final vx2<ServiceNotifier> providerG;
    public final vx2<SessionState> providerH;

    public ServiceFactory2(vx2<SessionData> providerA, vx2<LazyService> providerB,
                           vx2<ServiceConfig> providerC, vx2<ServiceMonitor> providerD, vx2<ServiceStorage> providerE,
                           vx2<ServiceLoader> providerF, vx2<ServiceNotifier> providerG, vx2<SessionState> providerH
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
    public final Object a() {
        // Every call builds a new ComponentSet from fresh provider values. providerB is wrapped
        // lazily, so its a() is not called here. A provider returning the wrong type fails at its
        // cast.
        return new ComponentSet(
                (SessionData) providerA.a(),
                dagger.internal.DoubleCheck.lazy(this.providerB),
                (ServiceConfig) providerC.a(),
                (ServiceMonitor) providerD.a(),
                (ServiceStorage) providerE.a(),
                (ServiceLoader) providerF.a(),
                (ServiceNotifier) providerG.a(),
                (SessionState) providerH.a()
        );
    }
}
