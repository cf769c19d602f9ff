package app.core;

import android.os.RemoteException;

public final class KeepAliveTask extends TaskRunnable {
    public final CompletionSource callback;
    public final LoaderHost host;

    public KeepAliveTask(LoaderHost loaderHost, CompletionSource source, CompletionSource callbackSource) {
        super(source);
        this.host = loaderHost;
        this.callback = callbackSource;
    }

    /**
     * A RemoteException is logged under "keepAlive" and swallowed, so the task ends without using
     * callback.
     */
    @Override
    public final void runKeepAlive() {
        try {
            ((RemoteSessionService) LoaderHost.getConnection(this.host).getService()).validateOrigin(LoaderHost.getClientName(this.host), LoaderHost.getClientOptions(), new KeepAliveCallback(this.host, this.callback));
        } catch (RemoteException e) {
            LoaderHost.getLogger().logError(e, "keepAlive");
        }
    }
}
