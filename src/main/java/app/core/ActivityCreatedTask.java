/*
 * Forwards an activity-created callback to the measurement service as a guarded task. It passes
 * the wrapped activity, a reduced copy of its saved state, and the wall-clock time captured when
 * the task was built.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ActivityCreatedTask extends GuardedTask {
  public final Bundle savedState;
  public final Activity activity;
  public final ActivityLifecycleForwarder owner3;

  public ActivityCreatedTask(ActivityLifecycleForwarder activityLifecycleForwarder, Bundle bundle, Activity activity) {
    super(activityLifecycleForwarder.owner);
    this.owner3 = activityLifecycleForwarder;
    this.savedState = bundle;
    this.activity = activity;
  }

  @Override
  public final void doRun() throws RemoteException {
    Bundle bundle = null;
    Bundle saved = this.savedState;
    // A null saved state stays null. Otherwise a new bundle is built that holds at most the
    // screen-service entry, and only when that entry is itself a Bundle.
    if (saved != null) {
      Bundle filtered = new Bundle();
      if (saved.containsKey("com.google.app_measurement.screen_service")) {
        Object screenService = saved.get("com.google.app_measurement.screen_service");
        if (screenService instanceof Bundle) {
          filtered.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
        }
      }
      bundle = filtered;
    }

    MeasurementService.getService(owner3.owner).onActivityCreated(WrappedObject.wrap(activity), bundle, endTime);
  }
}
