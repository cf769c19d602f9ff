package app.core;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public class ReportingJob extends AbstractCoroutine<Unit> {
    @Override
    public boolean handleJobException(@NotNull Throwable th) {
        CoroutineExceptions.handle(getContext(), th);
        return true;
    }

    public ReportingJob(@NotNull CoroutineContext context, boolean active) {
        super(context, true, active);
    }
}
