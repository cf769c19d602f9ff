/*
 * Keep-alive request that calls a remote session service on behalf of a LoaderHost. The source
 * passed to the constructor goes to the superclass, while callbackSource is wrapped in a
 * KeepAliveCallback together with the host. runKeepAlive reads the service, client name and
 * options through LoaderHost's static accessors and sends them in one validateOrigin call.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.internal.zzn;
import android.os.RemoteException;

public final class KeepAliveTask extends zzn {
    public final TaskCompletionSource callback;
    public final LoaderHost host;

    public KeepAliveTask(LoaderHost loaderHost, TaskCompletionSource source, TaskCompletionSource callbackSource) {
        super(source);
        this.host = loaderHost;
        this.callback = callbackSource;
    }

    @Override
    public final void runKeepAlive() {
        try {
            ((RemoteSessionService) LoaderHost.getConnection(this.host).getService()).validateOrigin(LoaderHost.getClientName(this.host), LoaderHost.getClientOptions(), new KeepAliveCallback(this.host, this.callback));
        } catch (RemoteException e) {
            // A RemoteException is only logged; this method does not complete the callback source
            // on that path.
            LoaderHost.getLogger().logError(e, "keepAlive");
        }
    }
}
