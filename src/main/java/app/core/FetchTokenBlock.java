/*
 * Java form of a Kotlin suspend block with a CoroutineScope receiver: a Function2 of the scope and
 * a continuation, invoked with the stored session id and provider.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The block that SessionTokenProvider runs on the IO dispatcher: sets the session's connection info. */
public class FetchTokenBlock implements Function2<CoroutineScope, Continuation<? super DataResult<String, Unit>>, Object> {
    @NotNull
    private final SessionTokenProvider provider;
    @NotNull
    private final String sessionId;

    public FetchTokenBlock(@NotNull SessionTokenProvider provider, @NotNull String sessionId, @Nullable Continuation<?> completion) {
        this.provider = provider;
        this.sessionId = sessionId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super DataResult<String, Unit>> continuation) {
        // Returns setSessionTokenCoroutine's own return value: either the finished DataResult, or
        // the suspension marker, in which case the continuation gets the result later.
        return SetSessionTokenCoroutineKt.setSessionTokenCoroutine(sessionId, provider, continuation);
    }
}
