/*
 * Registers a measurement event listener when run as a guarded task, unless the key is already
 * present. The service keeps key-to-wrapper pairs in a list. The loop compares each stored key
 * with equals, and a match reports a duplicate and returns without adding.
 */
package app.core;

import android.os.RemoteException;
import android.util.Pair;

public final class AddMeasurementListenerTask extends GuardedTask {
   public final MeasurementService service;
   public final OnEventListener key;

   public AddMeasurementListenerTask(MeasurementService service, OnEventListener key) {
      super(service);
      this.service = service;
      this.key = key;
   }

   @Override
   public final void doRun() throws RemoteException {
      for (int i = 0; i < MeasurementService.getListenerPairs(this.service).size(); ++i) {
         if (this.key.equals(((Pair) MeasurementService.getListenerPairs(this.service).get(i)).first)) {
            MeasurementService.reportDuplicateListener(this.service);
            return;
         }
      }

      // The wrapper goes into the list before it is registered, so a later lookup by key finds the
      // object that was registered.
      MeasurementEventListener eventListener = new MeasurementEventListener(this.key);
      MeasurementService.getListenerPairs(this.service).add(new Pair(this.key, eventListener));
      MeasurementService.getService(this.service).registerOnMeasurementEventListener(eventListener);
   }
}
