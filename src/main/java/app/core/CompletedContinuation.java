/*
 * Immutable record of how a cancellable continuation finished: its result plus an optional cancel
 * handler, cancellation callback, idempotent-resume token and cancellation cause. It behaves like
 * a Kotlin data class, with value equality and hashing over all five fields and a bitmask-driven
 * defaults constructor and copy. invokeHandlers runs the stored handler and callback through a
 * given CancellableContinuationImpl with a cause.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CompletedContinuation {

    @Nullable
    public final Object result;

    @Nullable
    public final CancelHandler cancelHandler;

    @Nullable
    public final Function1<Throwable, Unit> onCancellation;

    @Nullable
    public final Object idempotentResume;

    /**
     * A non-null cause is what isCancelled reports as cancelled.
     */
    @Nullable
    public final Throwable cancelCause;

    public CompletedContinuation(
            @Nullable Object result,
            @Nullable CancelHandler cancelHandler,
            @Nullable Function1<? super Throwable, Unit> onCancellation,
            @Nullable Object idempotentResume,
            @Nullable Throwable cancelCause
    ) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // The wildcard callback type is narrowed by an unchecked cast so the field can be handed
        // straight to invokeOnCancellation.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    public CompletedContinuation(
            Object result,
            CancelHandler handler,
            Function1 function,
            Object idempotentOperation,
            Throwable throwable,
            int i,
            DefaultConstructorMarker defaultsMarker
    ) {
        // Each set bit in i replaces the matching argument with null: 2 the handler, 4 the
        // callback, 8 the token, 16 the cause. The result has no bit, so it is always taken as
        // passed; for example, i = 6 keeps only result, idempotentOperation and throwable.
        this(
                result,
                (i & 2) != 0 ? (CancelHandler) null : handler,
                (i & 4) != 0 ? (Function1) null : function,
                (i & 8) != 0 ? (Object) null : idempotentOperation,
                (i & 16) != 0 ? (Throwable) null : throwable
        );
    }

    public static CompletedContinuation copy(
            CompletedContinuation completedContinuation,
            Object obj,
            CancelHandler handler,
            Function1 function1,
            Object operation,
            Throwable th,
            int i,
            Object obj2
    ) {
        // Here a set bit means keep the original's field instead of the argument; for example, i =
        // 17 copies result and cancelCause from completedContinuation and takes the other three
        // from the arguments.
        if ((i & 1) != 0) {
            obj = completedContinuation.result;
        }
        if ((i & 2) != 0) {
            handler = completedContinuation.cancelHandler;
        }
        if ((i & 4) != 0) {
            function1 = completedContinuation.onCancellation;
        }
        if ((i & 8) != 0) {
            operation = completedContinuation.idempotentResume;
        }
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        // A new instance is always built; the source record is left unchanged.
        return completedContinuation.copy(obj, handler, function1, operation, th);
    }

    @NotNull
    public final CompletedContinuation copy(
            @Nullable Object result,
            @Nullable CancelHandler cancelHandler,
            @Nullable Function1<? super Throwable, Unit> onCancellation,
            @Nullable Object idempotentResume,
            @Nullable Throwable cancelCause
    ) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean isCancelled() {
        return this.cancelCause != null;
    }

    public final void invokeHandlers(@NotNull CancellableContinuationImpl<?> cancellableScope, @NotNull Throwable throwable) {
        // The cancel handler runs before the onCancellation callback, and either is skipped when
        // null, so a record with neither does nothing.
        CancelHandler cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            cancellableScope.invokeCancelHandler(cancelHandler, throwable);
        }
        Function1<Throwable, Unit> value = this.onCancellation;
        if (value != null) {
            cancellableScope.invokeOnCancellation(value, throwable);
        }
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) object;
        // Fields are compared in declaration order with null-aware equality, returning at the
        // first mismatch.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.result;
        // A standard 31-multiplier chain with 0 for nulls, so records equal under equals hash
        // alike; a record with all fields null hashes to 0.
        int resultHash = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int handlerHash = (resultHash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function1<Throwable, Unit> onCancellation = this.onCancellation;
        int cancellationHash = (handlerHash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int resumeHash = (cancellationHash + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return resumeHash + (th != null ? th.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Fields print in declaration order, in the same style as a data class.
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

}
