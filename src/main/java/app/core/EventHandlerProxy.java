/*
 * Binder proxy for a remote event handler: logEvent sends transaction 1 and getVersion sends
 * transaction 2. Each call writes its arguments into a parcel obtained from the base class.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends RemoteProxy implements EventHandler {

    public EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void logEvent(String name, String eventName, Bundle bundle, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainData();
        // Fields are written in the order name, eventName, bundle, timestamp; the remote side must
        // read them in the same order.
        obtainAndWriteInterfaceToken.writeString(name);
        obtainAndWriteInterfaceToken.writeString(eventName);
        ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, bundle);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        call(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel transactAndReadException = callForResult(2, obtainData());
        int readInt = transactAndReadException.readInt();
        // The reply parcel is recycled once the int is read, so it must not be used afterward.
        transactAndReadException.recycle();
        return readInt;
    }
}
