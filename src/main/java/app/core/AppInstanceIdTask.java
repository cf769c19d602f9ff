/*
 * Fetches the app instance id from a provider and publishes it to the session, to storage and to a
 * shared holder that other threads wait on. run holds the holder's lock for the whole fetch, so a
 * waiting caller only wakes after the value is settled. When consent checks are enabled and
 * storage consent is denied, it clears the id in all three places instead of fetching. A non-null
 * id is written to the session and storage, and then finishFetch is called.
 */
package app.core;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdTask implements Runnable {

    public final MeasurementClient measurement;

    public final FetchRequest listener;

    public final AtomicReference resultHolder;

    public AppInstanceIdTask(MeasurementClient appMeas, AtomicReference atomicResult, FetchRequest fetchReq) {
        this.measurement = appMeas;
        this.resultHolder = atomicResult;
        this.listener = fetchReq;
    }

    @Override
    public final void run() {
        // The notify in finally must run while this monitor is held, or it throws
        // IllegalMonitorStateException.
        synchronized (this.resultHolder) {
            try {
                boolean skipFetch = PlatformChecks.isEnabled()
                        && this.measurement.getConfig().isEnabled(Flags.CONSENT_CHECK)
                        && this.measurement.getStorage().getConsent().isDenied();
                if (skipFetch) {
                    this.measurement.getLogger().info().log("Analytics storage consent denied; will not get app instance id");
                    this.measurement.getSession().setAppInstanceId(null);
                    this.measurement.getStorage().appInstanceIdState.set(null);
                    this.resultHolder.set(null);
                    return;
                }
                InstanceIdProvider provider = MeasurementClient.getProvider(this.measurement);
                // With no provider, the holder keeps whatever value it had before, but waiters are
                // still woken.
                if (provider == null) {
                    this.measurement.getLogger().error().log("Failed to get app instance id");
                    return;
                }
                this.resultHolder.set(provider.getAppInstanceId(this.listener));
                String instanceId = (String) this.resultHolder.get();
                if (instanceId != null) {
                    this.measurement.getSession().setAppInstanceId(instanceId);
                    this.measurement.getStorage().appInstanceIdState.set(instanceId);
                }
                MeasurementClient.finishFetch(this.measurement);
            } catch (RemoteException e) {
                this.measurement.getLogger().error().log("Failed to get app instance id", e);
            } finally {
                // waiting callers are woken on every path
                this.resultHolder.notify();
            }
        }
    }
}
