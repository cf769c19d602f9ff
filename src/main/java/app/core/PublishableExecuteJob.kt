package app.core

import kotlin.Unit

class PublishableExecuteJob(
    private val manager: BasePublishableConnectionManager,
    private val connection: PublishConnection,
) {
    /**
     * Publishes the held connection on the manager's chat channel; nothing is retried here.
     */
    suspend fun execute(): Unit = manager.getChatChannel().publish(connection)
}
