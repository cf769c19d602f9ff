/*
 * Sends one SessionTokenRequest for the stream id into the token tracking channel, suspending
 * until the channel accepts it.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

suspend fun CoroutineScope.pingLoopTask(channel: Channel<TokenTrackingEvent>, streamId: String) {
    channel.send(SessionTokenRequest(streamId))
}
