/*
 * Forwards an activity's save-instance-state event to the measurement service as a guarded task.
 * The constructor captures the forwarder, the activity and the bundle, and doRun later looks up
 * the service for the forwarder's owner.
 */
package app.core;

import com.google.android.gms.dynamic.ObjectWrapper;
import android.app.Activity;
import android.os.RemoteException;

public final class ActivitySaveState extends GuardedTask {
    public final ActivityLifecycleForwarder holder;
    public final Activity activity;
    public final SaveStateBundle state;

    public ActivitySaveState(ActivityLifecycleForwarder holder, Activity activity, SaveStateBundle state) {
        super(holder.owner);
        this.holder = holder;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void doRun() throws RemoteException {
        MeasurementService service = MeasurementService.getService(this.holder.owner);
        ObjectWrapper activityWrapper = ObjectWrapper.wrap(this.activity);
        // The activity is passed wrapped, together with the bundle and the endTime field that
        // GuardedTask provides.
        service.onActivitySaveInstanceState(activityWrapper, this.state, this.endTime);
    }
}
