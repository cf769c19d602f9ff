/*
 * A GuardedTask that, when run, passes the stored property bundle and the inherited startTime to
 * setConditionalUserProperty on the object MeasurementService.D returns for the service.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetUserPropertyTask2 extends GuardedTask {
   public final MeasurementService service;
   public final Bundle properties;

   public SetUserPropertyTask2(MeasurementService owner, Bundle properties) {
      super(owner);
      this.service = owner;
      this.properties = properties;
   }

   @Override
   public final void doRun() throws RemoteException {
      MeasurementService.D(this.service).setConditionalUserProperty(this.properties, this.startTime);
   }
}
