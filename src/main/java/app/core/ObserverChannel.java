/*
 * A coroutine-context element that adapts continuations and registers them.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor.Key;
import kotlin.coroutines.CoroutineContext.Element;
import org.jetbrains.annotations.NotNull;

public interface ObserverChannel extends Element {

    @NotNull
    Key DEFAULT = kotlin.coroutines.ContinuationInterceptor.Key;

    @NotNull
    <T0> Continuation<T0> adapt(@NotNull Continuation<? super T0> c);

    void register(@NotNull Continuation<?> c);
}
