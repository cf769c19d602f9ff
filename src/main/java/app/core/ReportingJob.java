/*
 * Unit coroutine that passes uncaught failures to the context's exception handler through
 * handleCoroutineException. Returning true tells the job machinery the exception was handled. The
 * constructor always links the coroutine to its parent job (the true argument), and active chooses
 * whether it starts active.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.AbstractCoroutine;
import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public class ReportingJob extends AbstractCoroutine<Unit> {
    @Override
    public boolean handleJobException(@NotNull Throwable th) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
        return true;
    }

    public ReportingJob(@NotNull CoroutineContext context, boolean active) {
        super(context, true, active);
    }
}
