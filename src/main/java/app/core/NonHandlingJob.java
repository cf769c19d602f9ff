/*
 * A Job whose childCancelled always returns false, so a failing child does not cancel this job, as
 * with a supervisor job.
 */
package app.core;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NonHandlingJob extends JobImpl {
    public NonHandlingJob(@Nullable Job job) {
        super(job);
    }

    @Override
    public boolean childCancelled(@NotNull Throwable throwable) {
        return false;
    }
}
