/*
 * Forwards a connection command into the manager's command channel, suspending until the channel
 * accepts it.
 */
package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.executeTask(manager: BaseConnectionManager, event: ConnectionCommand) {
    manager.commandChannel.send(event)
}
