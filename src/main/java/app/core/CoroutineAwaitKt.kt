/*
 * Turns RetryableCall callbacks into suspension: each await enqueues the call with a callback that
 * resumes the coroutine. Each await cancels the call if the coroutine is cancelled. The three
 * differ only in that callback.
 */
package app.core

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun <T> awaitFirst(call: RetryableCall<T>): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { call.cancel() }
    call.enqueue(Continuation(cont))
}

suspend fun <T> awaitLast(call: RetryableCall<T>): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { call.cancel() }
    call.enqueue(ResumeLastCallback(cont))
}

suspend fun <T> awaitResult(call: RetryableCall<T>): CallResult<T> = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { call.cancel() }
    call.enqueue(ResumeResultCallback(cont))
}

/**
 * Suspends the caller and resumes it with [e] from the default dispatcher.
 */
suspend fun dispatchError(e: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        Dispatchers.Default.dispatch(cont.context, ExceptionResumer(cont, e))
        // Returning this marker keeps the caller suspended, so it resumes only through the
        // dispatched ExceptionResumer.
        COROUTINE_SUSPENDED
    }
}
