/*
 * Kotlin one-argument function that cancels the held call each time it is invoked. The Throwable
 * argument may be null and is never read, and invoke returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

public final class CancelOnThrow extends Lambda implements Function1 {

    public final RetryableCall job;

    public CancelOnThrow(RetryableCall job) {
        super(1);
        this.job = job;
    }

    public final void cancelJob(@Nullable Throwable throwable) {
        this.job.cancel();
    }

    @Override
    public Object invoke(Object value) {
        this.cancelJob((Throwable) value);
        return Unit.INSTANCE;
    }
}
