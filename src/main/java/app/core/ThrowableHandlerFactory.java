/*
 * Dagger factory that returns a new Job with no parent on every get call.
 */
package app.core;

import dagger.internal.Factory;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ThrowableHandlerFactory implements Factory<Job> {
    public static final ThrowableHandlerFactory INSTANCE = new ThrowableHandlerFactory();

    @Override
    public Job get() {
        // Each call creates a separate job, so cancelling one leaves the others running.
        return JobKt.Job(null);
    }
}
