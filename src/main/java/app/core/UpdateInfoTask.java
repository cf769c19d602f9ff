/*
 * Runs one update-info request against the Play app-update service. execute calls
 * requestUpdateInfo on the owner's service API with the client token, a key built from the request
 * id, and a zzq callback bound to the same owner, completion source and id. A RemoteException is
 * logged with the request id and fails the completion source with a RuntimeException wrapping it.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.zzq;
import com.google.android.play.core.appupdate.zzr;
import android.os.RemoteException;

public final class UpdateInfoTask extends BaseTask {
    public final zzr owner;
    public final String requestId;
    public final TaskCompletionSource callback;

    /**
     * taskSource goes to BaseTask. taskSource2 is the source completed by this request's callback
     * or by its error path.
     */
    public UpdateInfoTask(zzr updateManager, TaskCompletionSource taskSource, String str, TaskCompletionSource taskSource2) {
        super(taskSource);
        this.owner = updateManager;
        this.requestId = str;
        this.callback = taskSource2;
    }

    @Override
    public final void execute() {
        try {
            this.owner.service.getApi().requestUpdateInfo(zzr.getClientToken(this.owner), zzr.buildUpdateKey(this.owner, this.requestId), new zzq(this.owner, this.callback, this.requestId));
        } catch (RemoteException remoteException) {
            zzr.getLogger().error(remoteException, "requestUpdateInfo(%s)", this.requestId);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }
}
