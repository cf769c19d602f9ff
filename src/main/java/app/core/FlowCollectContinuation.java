package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CoroutineDebugInfo(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1", f = "Errors.kt", l = {113, 114}, m = "collect")
public final class FlowCollectContinuation
    extends SuspendStep {

    @Override
    @Nullable
    public final Object invokeStep(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so collect continues from its saved
        // label instead of starting again.
        label |= 0x80000000;
        return this.flow.collect(null, this);
    }

    public FlowCollectContinuation(CatchingFlow flow, Resumable continuation) {
        super(continuation);
        this.flow = flow;
    }
    public Object firstValue;
    public int label;
    public final CatchingFlow flow;
    public Object result;
    public Object secondValue;
}
