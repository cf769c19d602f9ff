/*
 * Builds producer-channel helpers on kotlinx.coroutines internals, which the file-level
 * suppression makes reachable. awaitClose2 suspends a producer until its channel closes and then
 * always runs the cleanup block. produce creates a channel, wraps it in a ProducerCoroutine,
 * attaches an optional completion handler and starts the block with that coroutine as receiver,
 * returning it as the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitClose2(channel: ProducerScope<*>, block: () -> Unit) {
    // The producer coroutine is itself the Job in its own context, so a call from any other
    // coroutine fails before suspending.
    if (coroutineContext[Job] !== channel) throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        // Resumes when the channel closes; cancelling the waiting coroutine also ends the wait,
        // and finally still runs block.
        suspendCancellableCoroutine<Unit> { channel.invokeOnClose(ResumeHandler(it) as (Throwable?) -> Unit) }
    } finally {
        block()
    }
}

fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    // The defaults, capacity 0 with SUSPEND, give a rendezvous channel where each send waits for a
    // receive.
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
