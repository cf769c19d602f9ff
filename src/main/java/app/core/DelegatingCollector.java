/*
 * Flow collector that forwards each value to the delegate's lifecycle flow and passes suspension
 * back to the caller.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelegatingCollector implements FlowCollector<Object> {
    public final FlowWithLifecycleJob delegate;

    public DelegatingCollector(FlowWithLifecycleJob flowWithLifecycleJob) {
        this.delegate = flowWithLifecycleJob;
    }

    @Override
    @Nullable
    public Object emit(Object value, @NotNull Continuation<? super Unit> continuation) {
        Object result = this.delegate.lifecycleFlow.emit(value, continuation);

        // If the downstream emit suspended, the suspension marker must be returned so the caller's
        // coroutine suspends too; otherwise the result is replaced with Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
