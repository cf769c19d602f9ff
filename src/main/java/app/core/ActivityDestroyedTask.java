/*
 * Wraps an activity-destroyed notification in a GuardedTask. doRun passes the activity, wrapped by
 * ObjectWrapper.F0, and the inherited endTime to onActivityDestroyed on the object that
 * MeasurementService.D returns for the forwarder's owner.
 */
package app.core;

import com.google.android.gms.dynamic.ObjectWrapper;
import android.app.Activity;
import android.os.RemoteException;

public final class ActivityDestroyedTask extends GuardedTask {
   public final ActivityLifecycleForwarder forwarder;
   public final Activity activity;

   public ActivityDestroyedTask(ActivityLifecycleForwarder forwarder, Activity activity) {
      super(forwarder.owner);
      this.forwarder = forwarder;
      this.activity = activity;
   }

   @Override
   public final void doRun() throws RemoteException {
      MeasurementService.D(this.forwarder.owner).onActivityDestroyed(ObjectWrapper.F0(this.activity), this.endTime);
   }
}
