/*
 * Carries the state of a suspended RestAuthService.getEventInfo call between resumptions.
 * invokeSuspend records the resumed result and sets the sign bit of label to mark a resumption, so
 * getEventInfo continues with this object instead of creating a new one. It then calls
 * getEventInfo again on the same $receiver.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        m = "getEventInfo",
        c = "com.lorvotix.interprefy.authorization.rest.InterprefyAuthRepository",
        f = "NetworkClient.kt",
        l = {80}
)
public final class GetEventInfoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RestAuthService $receiver;

    public GetEventInfoContinuation(RestAuthService $receiver, Continuation<? super GetEventInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.$receiver = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.$receiver.getEventInfo(this);
    }
}
