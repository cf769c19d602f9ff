/*
 * Client-side Binder proxy for a service broker. getService marshals a callbacks binder and an
 * optional request into a Parcel, makes a synchronous transaction on the wrapped IBinder, and
 * rethrows any remote exception carried back in the reply.
 */
package app.core;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import android.os.IBinder;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IGmsServiceBroker {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void getService(IGmsCallbacks gmsCallbacks, GetServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callbacks object is written as a null binder rather than failing.
                data.writeStrongBinder(gmsCallbacks != null ? gmsCallbacks.asBinder() : null);
                // The int flag tells the receiving side whether a request follows: 1 then the
                // request's fields, or 0 alone.
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // Flags 0 makes this a blocking two-way call that fills reply.
                this.binder.transact(46, data, reply, 0);
                // Rethrows an exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Both parcels return to the pool whether the transaction succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable t) {
            // A checked RemoteException or any other throwable leaves unwrapped, although the
            // method declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
