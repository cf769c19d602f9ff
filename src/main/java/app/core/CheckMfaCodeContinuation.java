/*
 * Resumption frame for the suspending MFA-code check on RestAuthService. The coroutine machinery
 * calls invokeSuspend with the result of the awaited step. The frame stores that result, flags the
 * call as a resumption and re-enters verifyMfaCode with itself as the continuation. The repository
 * reads result and label back from this object to pick up where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.lorvotix.interprefy.authorization.rest.InterprefyAuthRepository", f = "NetworkClient.kt", l = {76}, m = "checkMfaCode")
public final class CheckMfaCodeContinuation extends ContinuationImpl {
    // Result of the last awaited step, set just before verifyMfaCode is re-entered so the function
    // can read it.
    public Object result;
    public int label;
    public final RestAuthService repository;

    public CheckMfaCodeContinuation(RestAuthService restAuthService, Continuation<? super CheckMfaCodeContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = restAuthService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next verifyMfaCode call as a resumption of this frame
        // rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders; on resumption the function takes its state from
        // this continuation, not from these parameters.
        return this.repository.verifyMfaCode(null, null, this);
    }
}
