/*
 * Static helpers for Job. plus, fold, get and minusKey delegate to Job.DefaultImpls, and two
 * helpers emulate Kotlin default arguments for cancel and invokeOnCompletion. In those two, each
 * set bit of the mask i marks a parameter the caller left out, and that parameter is replaced by
 * its default. A non-null marker means a super call with defaults, which is rejected.
 */
package app.core;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineJobKt {
    @NotNull
    public static CoroutineContext plus(@NotNull Job job, @NotNull CoroutineContext context) {
        return Job.DefaultImpls.plus(job, context);
    }
    public static <R> R fold(@NotNull Job job, R r, @NotNull Function2<? super R, ? super Element, ? extends R> operation) {
        return Job.DefaultImpls.fold(job, r, operation);
    }
    @Nullable
    public static <E extends Element> E get(@NotNull Job job, @NotNull Key<E> key) {
        return Job.DefaultImpls.get(job, key);
    }
    /**
     * If bit 0 is set, no exception was supplied, so the job is cancelled with null; for example,
     * i = 1 ignores cancellationException.
     */
    public static void cancelDefault(Job job, CancellationException cancellationException, int i, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
        }
        job.cancel((i & 1) != 0 ? null : cancellationException);
    }

    /**
     * Bit 0 replaces onCancelling with false and bit 1 replaces invokeImmediately with true. For
     * example, i = 3 with onCancelling = true and invokeImmediately = false still calls
     * invokeOnCompletion(false, true, handler).
     */
    public static DisposableHandle invokeOnCompletionDefault(Job job, boolean onCancelling, boolean invokeImmediately, Function1 handler, int i, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
        }
        return job.invokeOnCompletion((i & 1) != 0 ? false : onCancelling, (i & 2) != 0 ? true : invokeImmediately, handler);
    }

    @NotNull
    public static CoroutineContext minusKey(@NotNull Job job, @NotNull Key<?> key) {
        return Job.DefaultImpls.minusKey(job, key);
    }
}
