/*
 * Forwards each element received from a channel to a flow collector until the channel closes, and
 * rethrows the close cause if there is one. With consume set, the channel is cancelled on exit,
 * whether it closed normally or failed.
 */
package app.core

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits all values received from [channel] until it is closed, then consumes it
 */
public suspend fun <T> FlowCollector<T>.collectAll(
    channel: ReceiveChannel<T>
) = collectInternal(channel, true)

private suspend fun <T> FlowCollector<T>.collectInternal(
    channel: ReceiveChannel<T>,
    consume: Boolean
){
    // Throws CancellationException before touching the channel if the calling coroutine is already
    // cancelled.
    currentCoroutineContext().ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching() // <- receive
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                return // closed
            }
            emit(result.getOrThrow()) // <- collect and emit
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) {
            // A CancellationException is passed on unchanged, any other failure is wrapped as the
            // cause, and a normal close cancels with a null cause.
            channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
        }
    }
}
