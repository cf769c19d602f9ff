/*
 * Task queued by ActivityLifecycleForwarder.onActivityPaused; when it runs, it reports the paused
 * activity to the service returned by MeasurementService.getService, along with endTime inherited
 * from GuardedTask.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityPausedTask extends GuardedTask {
    public final ActivityLifecycleForwarder owner4;
    public final Activity activity;

    public ActivityPausedTask(ActivityLifecycleForwarder activityLifecycleForwarder, Activity activity) {
        super(activityLifecycleForwarder.owner);
        this.owner4 = activityLifecycleForwarder;
        this.activity = activity;
    }

    @Override // app.core.GuardedTask
    public final void doRun() throws RemoteException {
        MeasurementService.getService(this.owner4.owner).onActivityPaused(ObjectWrapping.wrap(this.activity), this.endTime);
    }
}
