/*
 * Continuation that stores the resumed result and re-enters the collector's emit. This lets a
 * suspended emit call in CatchingCollector pick up again where it stopped.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt$catchImpl$$inlined$collect$1",
        f = "Errors.kt",
        l = {136},
        m = "emit"
)
public final class CatchEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object value;

    // Collector whose emit call is resumed through this continuation.
    public final CatchingCollector outerCollector;

    public CatchEmitContinuation(CatchingCollector collector, Continuation continuation) {
        super(continuation);
        this.outerCollector = collector;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks the call as a resumption, so emit continues its
        // state machine rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.outerCollector.emit((Object) null, this);
    }

}
