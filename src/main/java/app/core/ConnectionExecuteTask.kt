/*
 * Sends the request into the manager's signal channel, suspending until the channel accepts it.
 */
package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager

class ConnectionExecuteTask(
    private val manager: BaseConnectionManager,
    private val request: VideoTaskEvent,
) {
    
    suspend operator fun invoke() = manager.signalChannel.send(request)
}
