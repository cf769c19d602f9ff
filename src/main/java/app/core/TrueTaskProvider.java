/*
 * Success continuation that ignores its Void input and answers with PendingTasks.forResult(TRUE),
 * so chaining it turns a completed step into a true result.
 */
package app.core;

import com.google.android.gms.tasks.SuccessContinuation;

public class TrueTaskProvider implements SuccessContinuation<Void, Boolean> {
    public final Controller source;

    public TrueTaskProvider(Controller source) {
        this.source = source;
    }

    @Override
    public com.google.android.gms.tasks.Task<Boolean> call(Void ignored) {
        return PendingTasks.forResult(Boolean.TRUE);
    }
}
