package app.core;

import android.os.Bundle;

public final class InstallCallback extends UpdateCallback<Void> {
    public InstallCallback(UpdateService service, TaskSource<Void> taskSource) {
        super(service, new TaggedLogger("OnCompleteUpdateCallback"), taskSource);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        // The base handling runs first, then the task is settled.
        super.onCompleteUpdate(bundle);
        // Any nonzero error code fails the task with an UpdateException; zero completes it with a
        // null result.
        if (UpdateService.getErrorCode(bundle) != 0) {
            this.task.trySetException(new UpdateException(UpdateService.getErrorCode(bundle)));
        } else {
            this.task.trySetResult(null);
        }
    }
}
