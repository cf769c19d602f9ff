/*
 * Task that sets one user property on the measurement service. It holds the name, origin, value
 * and overwrite flag until doRun forwards them.
 */
package app.core;

import android.os.RemoteException;

public final class SetUserPropertyTask extends GuardedTask {

    public final String name;
    public final String origin;
    public final Object value;
    public final MeasurementService service;
    public final boolean overwrite;

    public SetUserPropertyTask(
            MeasurementService measurementService,
            String name,
            String origin,
            Object value,
            boolean overwrite
    ) {
        super(measurementService);
        this.service = measurementService;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.overwrite = overwrite;
    }

    @Override
    public final void doRun() throws RemoteException {
        // The value is wrapped before the call and startTime comes from the base task; a
        // RemoteException from the call propagates out of doRun.
        MeasurementService.getService(service).setUserProperty(name, origin, ObjectWrapping.wrap(value), overwrite, startTime);
    }
}
