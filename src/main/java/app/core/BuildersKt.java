/*
 * Builds coroutines the way kotlinx.coroutines does. async and launch merge the scope's context
 * with an extra context and pick a lazy or eager coroutine object from the start mode. They then
 * start it on the block and return it as the deferred value or job. The $default variants fill in
 * omitted arguments from a bit mask and forward to the library builders. withContext runs a block
 * under a merged context, choosing one of three paths depending on whether the context or only its
 * interceptor changed, and returns either the block's value or the suspension marker.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor.Key;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DeferredCoroutine;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.intrinsics.UndispatchedKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public abstract class BuildersKt {
    @NotNull
    public static final <T> DeferredValue<T> async(@NotNull CoroutineScope scope, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        // A lazy start mode gets a coroutine that is also handed the block. Eager modes get one
        // created with active set to true, and the block reaches it only through start() below.
        DeferredCoroutine deferredCoroutine = start.isLazy() ? new LazyDeferredCoroutine<>(newContext, block) : new DeferredCoroutine<>(newContext, true);
        deferredCoroutine.start(start, deferredCoroutine, block);
        return deferredCoroutine;
    }

    // Set bits of n mark the arguments that take their default values.
    public static DeferredValue async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int n, Object object) {
        // Example: n = 3 defaults both, giving an empty context and DEFAULT start; n = 2 keeps the
        // caller's context but forces DEFAULT. The trailing object argument is ignored.
        return kotlinx.coroutines.BuildersKt.async(scope, (n & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (n & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    @NotNull
    public static final Job launch(@NotNull CoroutineScope scope, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        // Same lazy or eager choice as async, but the coroutine is exposed only as a Job with no
        // result value.
        AbstractCoroutine abstractCoroutine = start.isLazy() ? new LazyStandaloneCoroutine(newContext, block) : new StandaloneCoroutine(newContext, true);
        abstractCoroutine.start(start, abstractCoroutine, block);
        return abstractCoroutine;
    }

    // Set bits of n mark the arguments that take their default values.
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int n, Object object) {
        return kotlinx.coroutines.BuildersKt.launch(scope, (n & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (n & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    @Nullable
    public static final <T> Object withContext(@NotNull CoroutineContext context, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        Object object;
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newContext = oldContext.plus(context);
        // Throws if the merged context holds a job that is no longer active, so a cancelled caller
        // never starts the block.
        JobKt.ensureActive(newContext);
        // When plus yields the very same context object, the block runs directly in the caller's
        // frame with no dispatch or thread-context switch.
        if (newContext == oldContext) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(newContext, continuation);
            object = UndispatchedKt.startUndispatchedOrReturn(scopeCoroutine, scopeCoroutine, block);
        } else {
            // Same interceptor: run in place under the new thread context, otherwise dispatch
            Key key = ObserverChannel.DEFAULT;
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                UndispatchedCoroutine undispatchedCoroutine3 = new UndispatchedCoroutine<>(newContext, continuation);
                // The previous thread-local state returned here must be put back in the finally
                // below, even when the block throws.
                Object oldValue = ThreadContexts.updateThreadContext(newContext, null);
                try {
                    object = UndispatchedKt.startUndispatchedOrReturn(undispatchedCoroutine3, undispatchedCoroutine3, block);
                }
                finally {
                    ThreadContexts.restoreThreadContext(newContext, oldValue);
                }
            } else {
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine<>(newContext, continuation);
                CoroutineLauncher.startCoroutine(block, dispatchedCoroutine, dispatchedCoroutine, null, 4, null);
                // Holds the block's value if it already finished, or the suspension marker, in
                // which case the caller is resumed later through continuation.
                object = dispatchedCoroutine.getResult();
            }
        }
        // Reports to the debug probes only when the caller will actually suspend; finished results
        // are returned as they are.
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return object;
    }
}
