/*
 * Continuation that keeps the suspended state of getRtcSessions on its repository. When resumed,
 * it re-enters that method.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.lorvotix.interprefy.authorization.rest.InterprefyAuthRepository", f = "NetworkClient.kt", l = 84, m = "getRtcSessions")
public final class GetRtcSessionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RestAuthService repository;

    public GetRtcSessionsContinuation(RestAuthService repository, Continuation<? super GetRtcSessionsContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // This sets the highest bit of label, while the lower bits keep their saved value.
        label |= 0x80000000;
        // Re-enters with false and this object, so the method reads the stored result from the
        // previous suspension rather than starting a new request.
        return repository.getRtcSessions(false, this);
    }
}
