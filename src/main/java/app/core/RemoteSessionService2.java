/*
 * Binder interface for a remote session service: one call sends a bundle with a result callback,
 * and the other registers a callback. Both may throw RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSessionService2 extends IInterface {

    void notifyBundle(Bundle bundle, ResultCallback callback) throws RemoteException;

    void subscribe(ResultCallback callback) throws RemoteException;
}
