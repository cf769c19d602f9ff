package app.core

import kotlinx.coroutines.channels.SendChannel

/**
 * Suspends while the channel is full; throws if it is closed.
 */
suspend fun SendChannel<ConnectionDataChange>.connectionDataChangeTask(change: ConnectionDataChange) {
    send(change)
}
