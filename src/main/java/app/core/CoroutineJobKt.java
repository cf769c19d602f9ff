package app.core;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CoroutineJobKt {
    @NotNull
    public static ExecutionContext plus(@NotNull Job job, @NotNull ExecutionContext context) {
        return CoroutineElementDefaults.plus(job, context);
    }
    public static <R> R fold(@NotNull Job job, R r, @NotNull TwoArgFunction<? super R, ? super CoroutineElement, ? extends R> operation) {
        return CoroutineElementDefaults.fold(job, r, operation);
    }
    @Nullable
    public static <E extends CoroutineElement> E get(@NotNull Job job, @NotNull CoroutineKey<E> key) {
        return CoroutineElementDefaults.get(job, key);
    }
    public static void cancelDefault(Job job, CancellationException cancellationException, int i, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
        }
        job.cancel((i & 1) != 0 ? null : cancellationException);
    }

    public static CompletionHandle invokeOnCompletionDefault(Job job, boolean onCancelling, boolean invokeImmediately, OneArgFunction handler, int i, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
        }
        return job.invokeOnCompletion((i & 1) != 0 ? false : onCancelling, (i & 2) != 0 ? true : invokeImmediately, handler);
    }

    @NotNull
    public static ExecutionContext minusKey(@NotNull Job job, @NotNull CoroutineKey<?> key) {
        return CoroutineElementDefaults.minusKey(job, key);
    }
}
