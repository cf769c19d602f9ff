/*
 * Handles the reply to a keep-alive request. It clears the owner's in-progress flag and, if the
 * reply asks for it, starts another keep-alive.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Bundle;

public final class KeepAliveCallback extends ServiceCallback<Void> {

    public KeepAliveCallback(LoaderHost loaderHost, TaskCompletionSource<Void> taskSource) {
        super(loaderHost, taskSource);
        this.owner = loaderHost;
    }

    @Override
    public final void onResult(Bundle bundle, Bundle bundle2) {
        super.onResult(bundle, bundle2);
        // compareAndSet clears the flag. If the flag was already false, an error is logged and
        // handling continues.
        if (!LoaderHost.getKeepingAlive(owner).compareAndSet(true, false)) {
            LoaderHost.getLogger().error("Expected keepingAlive to be true, but was false.");
        }

        // Only a true keep_alive entry in the first bundle triggers another keepAlive call on the
        // owner.
        if (bundle.getBoolean("keep_alive")) {
            owner.keepAlive();
        }
    }

    public final LoaderHost owner;
}
