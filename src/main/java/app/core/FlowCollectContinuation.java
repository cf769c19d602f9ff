/*
 * Continuation that keeps the suspended state of a catching flow's collect call. When resumed, it
 * re-enters that call.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1", f = "Errors.kt", l = {113, 114}, m = "collect")
public final class FlowCollectContinuation
    extends ContinuationImpl {

    @Override
    @Nullable
    public final Object invokeStep(@NotNull Object result) {
        this.result = result;
        // This sets the highest bit of label and then passes this object back into collect with a
        // null collector. collect therefore works from the saved result, label and value fields,
        // not from new arguments.
        label |= 0x80000000;
        return this.flow.collect(null, this);
    }

    public FlowCollectContinuation(CatchingFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }
    public Object firstValue;
    public int label;
    public final CatchingFlow flow;
    public Object result;
    public Object secondValue;
}
