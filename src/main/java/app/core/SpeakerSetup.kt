package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

// The pieces of the first commit's speaker set-up (SessionCoroutinesKt.launchMainLoop), which
// nothing in the app starts: MainLoopLauncher does that work.

/** A task taken by the set-up's connection-data loop, reported to its notify channel. */
data class ConnectionRequest(val task: TaskEvent) : Notification2(null)

typealias ConnectionDataChange = ConnectionRequest

/** The connection-data loop (SessionCoroutinesKt.launchConnectionData): each task is sent on in its own coroutine. */
class ConnectionDataCoroutine(
    unused: Any?,
    private val tasks: ReceiveChannel<TaskEvent>,
    private val scope: CoroutineScope,
    private val notifyChannel: SendChannel<ConnectionRequest>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        for (task in tasks) SessionCoroutinesKt.launchConnectionDataChange(scope, notifyChannel, ConnectionRequest(task))
    }
}

/** The room's signals for the speaker's sessions (IncomingSignalsTask), launched in the set-up's scope. */
object ChannelTasks {
    fun launchChannel(scope: CoroutineScope, sessions: ReceiveChannel<SessionEvent>, signals: SendChannel<RoomEvent>): Job =
        scope.launch { IncomingSignalsTask(sessions, scope, signals).run() }
}
