package app.core

import kotlin.Unit
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends a disable-video command for the stream, suspending while the channel cannot accept it.
 */
suspend fun videoDisabledCoroutine(publisher: SendChannel<PublisherCommand>, streamName: String, event: StreamEvent) : Unit {
    publisher.send(DisableVideoCommand(streamName, event))
}
