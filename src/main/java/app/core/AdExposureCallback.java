/*
 * Task run under the GuardedTask base: it tells the measurement service that the exposure of one
 * ad unit has ended, passing the unit id and the endTime field inherited from the base.
 */
package app.core;

import android.os.RemoteException;

public final class AdExposureCallback extends GuardedTask {
    public final MeasurementService adManager;
    public final String adUnitId;

    public AdExposureCallback(MeasurementService adManager, String adUnitId) {
        super(adManager);
        this.adManager = adManager;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void doRun() throws RemoteException {
        MeasurementService.getService(adManager).endAdUnitExposure(adUnitId, endTime);
    }
}
