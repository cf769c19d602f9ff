/*
 * Hands a publish connection to the room connection manager by sending it into the manager's chat
 * channel.
 */
package app.core

import kotlin.Unit
import app.core.RoomConnectionManager as BasePublishableConnectionManager

class PublishableExecuteJob(
    private val manager: BasePublishableConnectionManager,
    private val connection: PublishConnection,
) {
    suspend fun execute(): Unit = manager.getChatChannel().send(connection)
}
