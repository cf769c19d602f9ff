/*
 * Continuation used by InvalidatableTargetDelegate.success. It keeps the delegate, two saved
 * slots, a label and the latest result. When resumed, it records the result and calls success
 * again with null and itself, so the call picks up from the state held here.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import coil.memory.InvalidatableTargetDelegate;

@DebugMetadata(c = "coil.memory.InvalidatableTargetDelegate", f = "TargetDelegate.kt", l = {228}, m = "success")
public final class InvalidatableTargetDelegateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final InvalidatableTargetDelegate this$0;

    public InvalidatableTargetDelegateContinuation(InvalidatableTargetDelegate delegate, Continuation<? super InvalidatableTargetDelegateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = delegate;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the state machine as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.success(null, this);
    }
}
