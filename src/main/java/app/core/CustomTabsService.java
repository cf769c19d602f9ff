/*
 * Binder interface (it extends IInterface) for a Custom Tabs service. Every method except warmup
 * and sendExtraCommand takes an ICustomTabsCallback as its first argument. That callback ties the
 * call to a client session opened by newSession. The two exceptions take no callback and so act
 * outside any session.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import android.support.customtabs.ICustomTabsCallback;

public interface CustomTabsService extends IInterface
{
	public int sendCommand(ICustomTabsCallback callback, String command, Bundle extras);

	public boolean newSession(ICustomTabsCallback callback);

	public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras);

	public boolean notifyNavigation(ICustomTabsCallback callback, Uri uri);

	public boolean launchUrlWithFlags(ICustomTabsCallback callback, Uri url, int flags, Bundle extras);

	public boolean setBrandingExtras(ICustomTabsCallback callback, Bundle extras);

	public boolean mayLaunchUrlWithPrefetch(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherBundles);

	public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle);

	public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras);

	public boolean warmup(long flags);

	public Bundle sendExtraCommand(String commandName, Bundle args);
}
