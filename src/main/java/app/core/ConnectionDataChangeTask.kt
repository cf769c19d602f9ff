/*
 * Sends a connection data change into a channel, either directly through the extension or as a
 * coroutine body through ConnectionDataChangeTask, which ignores its first constructor argument.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

suspend fun SendChannel<ConnectionDataChange>.connectionDataChangeTask(change: ConnectionDataChange) {
    send(change)
}

/** The change sent in its own coroutine (SessionCoroutinesKt.launchConnectionDataChange). */
class ConnectionDataChangeTask(unused: Any?, private val channel: SendChannel<ConnectionDataChange>, private val change: ConnectionDataChange) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the call suspends until the channel accepts the change.
     */
    override suspend fun invoke(p1: CoroutineScope) = channel.connectionDataChangeTask(change)
}
