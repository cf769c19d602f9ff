/*
 * A Binder interface whose calls can throw RemoteException. It offers two int-returning access
 * checks and two lookups that return a ClientIdentity for a client, name and version, plus a
 * version query.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteAccessService extends IInterface {
   int checkAccess(ClientIdentity client, String name, boolean flag) throws RemoteException;

   int checkLegacyAccess(ClientIdentity client, String name, boolean flag) throws RemoteException;

   ClientIdentity resolveBinding(ClientIdentity client, String name, int version) throws RemoteException;

   ClientIdentity resolveLegacyBinding(ClientIdentity client, String name, int version) throws RemoteException;

   int getVersion() throws RemoteException;
}
