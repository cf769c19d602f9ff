/*
 * Consumes stream tasks until the streams channel closes, keeping at most one subscription job per
 * stream id. A subscribe request cancels any existing job for its id before launching a new one in
 * scope. An unsubscribe request cancels that job and removes it, and an unknown id is ignored.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

suspend fun CoroutineScope.streamSubscriptionTask(
    streams: ReceiveChannel<StreamTask>,
    scope: CoroutineScope,
    channel: SendChannel<StreamTask>
) {
    val subscribers = LinkedHashMap<String, Job>()
    for (stream in streams) {
        when (stream) {
            is SubscribeToStream -> {
                val streamId = stream.subscriber.stream.streamId
                subscribers.remove(streamId)?.cancel()
                subscribers[streamId] = scope.launch {
                    subscribeToStream(stream, channel)
                }
            }
            is UnsubscribeFromStream -> {
                val streamId = stream.streamId
                subscribers.remove(streamId)?.cancel()
            }
        }
    }
}
