package app.core;

import android.os.RemoteException;

public final class UpdateInfoTask extends BaseTask {
    public final UpdateManager owner;
    public final String requestId;
    public final TaskSource callback;

    public UpdateInfoTask(UpdateManager updateManager, TaskSource taskSource, String str, TaskSource taskSource2) {
        super(taskSource);
        this.owner = updateManager;
        this.requestId = str;
        this.callback = taskSource2;
    }

    @Override
    public final void execute() {
        try {
            // The result arrives later through UpdateInfoCallback, not from this call.
            this.owner.service.getApi().requestUpdateInfo(UpdateManager.getClientToken(this.owner), UpdateManager.buildUpdateKey(this.owner, this.requestId), new UpdateInfoCallback(this.owner, this.callback, this.requestId));
        } catch (RemoteException remoteException) {
            UpdateManager.getLogger().error(remoteException, "requestUpdateInfo(%s)", this.requestId);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }
}
