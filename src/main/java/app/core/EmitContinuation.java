/*
 * Acts as the continuation for a suspending emit on a TransformingFlowCollector. When resumed, it
 * stores the result it was given. It then calls back into owner.emit with itself, so the collector
 * can continue from the saved label.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1$2", f = "Transform.kt", l = {
        136,
        137}, m = "emit")

public final class EmitContinuation extends ContinuationImpl {
    public Object savedCollector;
    public Object savedState;
    public Object value;
    public final TransformingFlowCollector owner;
    public int label;

    public EmitContinuation(TransformingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        return emit(result);
    }

    @Nullable
    public final Object emit(@NotNull Object result) {
        this.value = result;
        // In the Kotlin coroutine convention, the sign bit of label marks this continuation as
        // being resumed, so emit can reuse it.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
