/*
 * catchFlow wraps a flow and a throwable handler in a CatchingFlow; collectCatching collects a
 * flow and returns an upstream failure instead of throwing it. Errors raised downstream, or
 * matching the current job's cancellation, are rethrown; isSameCause does the matching, unwrapping
 * stack-trace-recovered copies when recovery is enabled.
 */
package app.core

import kotlin.Unit
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> catchFlow(
    flow: Flow<T>,
    action: suspend FlowCollector<T>.(Throwable) -> Unit
): Flow<T> {
    return CatchingFlow(flow, action)
}

suspend fun <T> Flow<T>.collectCatching(collector: FlowCollector<T>): Throwable? {
    // Holds an exception thrown by the downstream collector, which must be rethrown rather than caught
    val downstreamError = ObjectRef<Throwable>()
    return try {
        collect(SafeFlowCollector(collector, downstreamError))
        // Null means the flow completed without an upstream error.
        null
    } catch (e: Throwable) {
        when {
            e.isSameCause(downstreamError.element) -> throw e
            e.isCancelledBy(coroutineContext) -> throw e
            else -> e
        }
    }
}

@OptIn(InternalCoroutinesApi::class)
fun Throwable.isCancelledBy(context: CoroutineContext): Boolean {
    val job = context[Job] ?: return false

    // False when there is no job, when the job isn't cancelled, or when this throwable differs
    // from its cancellation exception.
    return job.isCancelled && isSameCause(job.getCancellationException())
}

fun Throwable.isSameCause(e: Throwable?): Boolean =
    e != null && (if (CoroutineDebug.isStackTraceRecoveryEnabled()) StackTraceRecovery.unwrap(e) else e) ==
        (if (CoroutineDebug.isStackTraceRecoveryEnabled()) StackTraceRecovery.unwrap(this) else this)
