/*
 * Runnable base for measurement-service work. It records elapsed-realtime and wall-clock
 * timestamps when created, and skips its body when the service reports unavailable. It reports any
 * exception from doRun before calling the onSkip hook.
 */
package app.core;

import android.os.RemoteException;

public abstract class GuardedTask implements Runnable {
  public final boolean logErrors;
  public final MeasurementService owner;
  public final long startTime;
  public final long endTime;

  public GuardedTask(MeasurementService owner) {
    this(owner, true);
  }

  public GuardedTask(MeasurementService owner, boolean logErrors) {
    this.owner = owner;
    // Timestamps reflect construction time, not the moment run executes.
    this.startTime = owner.clock.elapsedRealtime();
    this.endTime = owner.clock.currentTimeMillis();
    this.logErrors = logErrors;
  }

  @Override
  public void run() {
    if (MeasurementService.isUnavailable(owner)) {
      onSkip();
      return;
    }
    try {
      doRun();
    } catch (Exception e) {
      MeasurementService.reportException(owner, e, false, logErrors);
      onSkip();
    }
  }

  public abstract void doRun() throws RemoteException;

  public void onSkip() {}
}
