/*
 * Sends one publisher command, suspending while the channel cannot accept it.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel

suspend fun publisherNotifyTask(eventChannel: SendChannel<PublisherCommand>, notification: PublisherCommand) {
    eventChannel.send(notification)
}
