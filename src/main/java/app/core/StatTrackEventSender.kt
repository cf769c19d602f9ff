/*
 * Sends one track event into the channel, suspending while the channel cannot take it.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class StatTrackEventSender(
    private val channel: Channel<TrackEvent>,
    private val event: TrackEvent
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        channel.send(event)
    }
}
