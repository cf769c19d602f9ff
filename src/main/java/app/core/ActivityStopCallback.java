/*
 * Guarded task that reports a stopped activity to the measurement service, wrapping the activity
 * before the remote call.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStopCallback extends GuardedTask {
  public final ActivityLifecycleForwarder owner5;
  public final Activity activity;

  public ActivityStopCallback(ActivityLifecycleForwarder forwarder, Activity activity) {
    super(forwarder.owner);  // 初始化父类的构造函数
    this.owner5 = forwarder;
    this.activity = activity;
  }

  @Override
  public final void doRun() throws RemoteException {
    // endTime is inherited from GuardedTask, not set here.
    MeasurementClient.getService(this.owner5.owner).onActivityStopped(RemoteWrapper.wrap(this.activity), this.endTime);
  }
}
