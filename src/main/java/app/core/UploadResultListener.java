/*
 * Passes an upload task's result to a consumer once the task has finished.
 */
package app.core;

import androidx.core.util.Consumer;

public class UploadResultListener implements TaskListener {

    public final Consumer<String> sink;

    public UploadResultListener(Consumer<String> resultSink) {
        this.sink = resultSink;
    }

    @Override
    public boolean onError(UploadTask task, Exception e) {
        return false;
    }

    @Override
    public boolean handleResult(UploadTask task) {
        boolean handled = false;
        // Succeeded, failed and cancelled all count as finished; for any other state nothing is
        // sent and false is returned.
        if (task.isSucceeded() || task.isFailed() || task.isCancelled()) {
            handled = true;
            sink.accept(task.getResult());
        }
        return handled;
    }
}
