/*
 * Holds the state of a suspended ProduceKt.awaitClose call between resumptions. invokeSuspend
 * stores the incoming result, sets the sign bit of label so awaitClose treats the call as a
 * resumption and reuses this object, then re-enters awaitClose with null arguments and this
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        m = "awaitClose",
        c = "kotlinx.coroutines.channels.ProduceKt",
        f = "Produce.kt",
        l = {157}
)
public final class AwaitCloseContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;

    public AwaitCloseContinuation(Continuation<? super AwaitCloseContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return kotlinx.coroutines.channels.ProduceKt.awaitClose(null, null, this);
    }
}
