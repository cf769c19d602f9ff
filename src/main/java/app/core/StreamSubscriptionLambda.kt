/*
 * Reads session and stream pairs from the source's stream events and hands each pair to
 * handleStream, together with the isSource flag and the channel.
 */
package app.core

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/*
 * Listens for OpenTok stream events.
 *
 */
internal class StreamSubscriptionLambda(
    private val sessionSource: SessionEventChannel,
    private val scope: CoroutineScope,
    private val isSource: Boolean,
    private val channel: SendChannel<Any>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        for ((session, stream) in sessionSource.getStreamEvents()) {
            // Each pair gets its own launch, so the loop can take the next event without waiting
            // for handleStream.
            scope.launch {
                handleStream(session, stream, isSource, channel)
            }
        }
    }
}
