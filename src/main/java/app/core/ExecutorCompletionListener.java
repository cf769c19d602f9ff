/*
 * Hands a finished task to its OnCompleteListener on the given executor, and skips the hand-off
 * while the listener field is null.
 */
package app.core;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;

public final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {
    public final Executor executor;
    public OnCompleteListener<? super TResult> listener;
    public final Object lock = new Object();

    public ExecutorCompletionListener(Executor executor, OnCompleteListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Static accessors expose the lock and the listener of a given instance.
     */
    public static Object getLock(ExecutorCompletionListener completionListener) {
        return completionListener.lock;
    }

    public static OnCompleteListener getListener(ExecutorCompletionListener completionListener) {
        return completionListener.listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isComplete()) {
            // Only the null check runs under the lock; the executor call comes after it, so the
            // notifier is queued without holding the lock.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ResultNotifier(this, task));
        }
    }
}
