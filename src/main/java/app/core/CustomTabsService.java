package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder interface. Calls cross process boundaries, and most report acceptance through their
 * boolean result.
 */
public interface CustomTabsService extends IInterface
{
	public int sendCommand(TabsCallback callback, String command, Bundle extras);

	public boolean newSession(TabsCallback callback);

	public boolean validateRelationship(TabsCallback callback, int relation, Uri origin, Bundle extras);

	public boolean notifyNavigation(TabsCallback callback, Uri uri);

	public boolean launchUrlWithFlags(TabsCallback callback, Uri url, int flags, Bundle extras);

	public boolean setBrandingExtras(TabsCallback callback, Bundle extras);

	public boolean mayLaunchUrlWithPrefetch(TabsCallback callback, Uri url, Bundle extras, List<Bundle> otherBundles);

	public boolean updateVisuals(TabsCallback callback, Bundle bundle);

	public boolean mayLaunchUrl(TabsCallback callback, Uri url, Bundle extras);

	public boolean warmup(long flags);

	public Bundle sendExtraCommand(String commandName, Bundle args);
}
