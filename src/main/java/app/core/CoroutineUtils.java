/*
 * Static helpers for coroutine jobs: creating a job with an optional parent, cancelling a
 * context's job or only its children, and checking that a job is still active. The context helpers
 * look up the Job element and do nothing when the context has none. The Default variants take a
 * bit mask, clear the cause or parent when bit 1 is set, then delegate to the library's JobKt
 * functions.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineUtils {
    @NotNull
    public static final EventSource newJob(@Nullable Job parent) {
        // A null parent gives a root job; with a parent, cancelling the parent also cancels this
        // job.
        return new JobImpl(parent);
    }

    public static final void cancelContext(@NotNull CoroutineContext context, @Nullable CancellationException cause) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }

    public static final void cancelChildren(@NotNull CoroutineContext context, @Nullable CancellationException cause) {
        Job job = context.get(Job.Key);
        if (job != null) {
            // Only the direct children are cancelled, and the context's own job stays active.
            for (Iterator<Job> iterator = job.getChildren().iterator(); iterator.hasNext();) {
                Job child = iterator.next();
                child.cancel(cause);
            }
        }
    }

    public static final void ensureContextActive(@NotNull CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            JobKt.ensureActive(job);
        }
    }

    public static final void ensureActive(@NotNull Job job) {
        if (!job.isActive()) {
            // Throwing the job's cancellation exception stops the caller at the first inactive
            // job.
            throw job.getCancellationException();
        }
    }

    public static EventSource newJobDefault(Job job, int i, Object obj) {
        // Bit 1 of the mask marks the argument as omitted; for example, i = 1 sets job to null
        // whatever was passed.
        if ((i & 1) != 0) {
            job = null;
        }
        return JobKt.Job(job);
    }

    public static void cancelChildrenDefault(CoroutineContext context, CancellationException cause, int i, Object obj) {
        if ((i & 1) != 0) {
            cause = null;
        }
        JobKt.cancelChildren(context, cause);
    }

    public static void cancelContextDefault(CoroutineContext context, CancellationException cause, int i, Object obj) {
        if ((i & 1) != 0) {
            cause = null;
        }
        JobKt.cancel(context, cause);
    }
}
