/*
 * Binder interface that sends one Bundle and receives a Bundle reply.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBundleService extends IInterface {
    Bundle transactBundle(Bundle bundle) throws RemoteException;
}
