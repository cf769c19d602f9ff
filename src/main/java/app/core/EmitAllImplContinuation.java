/*
 * Continuation object for a suspending collect on a channel. It keeps the state that must survive
 * a suspension: the channel, the collector and the consume flag, plus the resume label and the
 * last result.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {51, 62}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllImplContinuation<T> extends ContinuationImpl {
    public Object channel;
    public Object collector;
    public boolean consume;
    public int label;
    public Object result;

    public EmitAllImplContinuation(Continuation<? super EmitAllImplContinuation> $completion) {
        super((Continuation) $completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets the sign bit of label and keeps its lower bits, which is how this continuation
        // marks a resumption as opposed to a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Passes null and false as the arguments and this object as the continuation, so the saved
        // state travels through the fields above.
        return FlowCollectKt.collect(null, null, false, (Continuation) this);
    }
}
