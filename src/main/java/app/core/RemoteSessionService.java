/*
 * Binder interface (it extends IInterface) for a remote session service. Every method returns
 * void, takes a SessionCallback last, and may throw RemoteException when the call to the other
 * process fails. Any reply therefore reaches the caller only through that callback. Five methods
 * begin with the caller's package name, while sendCallback and newSession begin with a session
 * token instead.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteSessionService extends IInterface
{
	public void validateOrigin(String packageName, Bundle arguments, SessionCallback callback) throws RemoteException;

	public void prefetchUrls(String packageName, List<Bundle> keepAliveIntervalUrls, Bundle arguments, SessionCallback callback) throws RemoteException;

	public void notifyPageEvent(String packageName, Bundle commandPayload, Bundle arguments, SessionCallback callback) throws RemoteException;

	public void sendCallback(String sessionToken, Bundle sessionConfig, SessionCallback callback) throws RemoteException;

	public void keepAlive(String packageName, Bundle keepAliveInterval, Bundle arguments, SessionCallback callback) throws RemoteException;

	public void requestMessageChannel(String packageName, Bundle messageChannelConfig, Bundle argumentsBundle, SessionCallback callback) throws RemoteException;

	public void newSession(String sessionToken, Bundle messengerBundle, Bundle arguments, SessionCallback callback) throws RemoteException;
}
