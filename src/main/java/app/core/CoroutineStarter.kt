/*
 * Starts suspend blocks directly on the calling thread, without dispatching. A block that finishes
 * at once resumes the completion with its value. One that throws resumes it with the failure. One
 * that suspends leaves the completion to be resumed later.
 */
package app.core

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Starts the block in the current thread with the completion's context installed.
public fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Installs the completion's thread context only for the block's synchronous part; the
        // finally restores the previous value even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Exceptions thrown before the first suspension become a failed result instead of escaping
        // to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

// Starts the block in the current thread without touching the thread context.
public fun <R, T> startCoroutineCancellable(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

// Runs the block for the scope coroutine and returns its result unless it suspends.
public fun <T, R> runUndispatchedForResult(
    coroutine: ScopeCoroutine<in T>,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result !== COROUTINE_SUSPENDED) {
        // When the state is COMPLETING_WAITING_CHILDREN, the caller gets COROUTINE_SUSPENDED and
        // the coroutine finishes later.
        val state = coroutine.makeCompletingOnce(result)
        if (state !== COMPLETING_WAITING_CHILDREN) {
            if (state is CompletedExceptionally) {
                val exception = state.cause
                val uCont = coroutine.uCont
                // Failures are rethrown to the caller. The stack trace is rebuilt from uCont when
                // recovery is enabled and uCont is a stack frame.
                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(exception, uCont) else exception
            }
            return unboxState(state)
        }
    }
    return COROUTINE_SUSPENDED
}
