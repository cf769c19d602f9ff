/*
 * One-argument callback that resumes a waiting coroutine with Unit each time it is invoked.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

public final class ResumeHandler extends Lambda implements Function1 {
    public final Continuation<Unit> continuation;

    public ResumeHandler(Continuation<? super Unit> continuation) {
        super(1);
        this.continuation = (Continuation<Unit>) continuation;
    }

    public final void handle(@Nullable Throwable cause) {
        Continuation continuation = this.continuation;
        Unit unit = Unit.INSTANCE;
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        // The cause is not used: resumption is normal with Unit whether the argument is null or a
        // Throwable.
        continuation.resumeWith(unit);
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast to Throwable, so any other non-null type fails with
        // ClassCastException.
        handle((Throwable) o);
        return Unit.INSTANCE;
    }
}
