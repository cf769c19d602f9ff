package app.core

import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits all values received from [channel] until it is closed, then consumes it
 */
public suspend fun <T> FlowCollector<T>.collectAll(
    channel: FlowKt<T>
) = collectInternal(channel, true)

private suspend fun <T> FlowCollector<T>.collectInternal(
    channel: FlowKt<T>,
    consume: Boolean
){
    checkCollector(this)
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching() // <- receive
            // A close with a cause rethrows that cause; a normal close ends collection without
            // error.
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                return // closed
            }
            emit(result.getOrThrow()) // <- collect and emit
        }
    } catch (e: Throwable) {
        // The cause is kept so the finally block cancels the channel with it; on a normal return
        // it stays null.
        cause = e
        throw e
    } finally {
        if (consume) {
            channel.cancelConsumed(cause)
        }
    }
}
