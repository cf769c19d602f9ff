/*
 * Completion callback for an update service request. It turns the service's result bundle into
 * success or failure of the shared task.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.internal.zzm;
import com.google.android.play.core.appupdate.zzo;
import com.google.android.play.core.appupdate.zzr;
import com.google.android.play.core.install.InstallException;
import android.os.Bundle;

public final class InstallCallback extends zzo<Void> {
    public InstallCallback(zzr service, TaskCompletionSource<Void> taskSource) {
        super(service, new zzm("OnCompleteUpdateCallback"), taskSource);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        super.onCompleteUpdate(bundle);
        // A non-zero error code fails the task with an InstallException carrying that code. Zero
        // completes it with a null result.
        if (zzr.getErrorCode(bundle) != 0) {
            // trySet methods do nothing if the task has already finished, so only the first
            // outcome counts.
            this.task.trySetException(new InstallException(zzr.getErrorCode(bundle)));
        } else {
            this.task.trySetResult(null);
        }
    }
}
