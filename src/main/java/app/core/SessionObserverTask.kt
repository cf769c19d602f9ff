package app.core

import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Observes one registered session until cancelled: its streams coming and going reach
 * SessionManager2's notify channel.
 */
class SessionObserverTask(
    private val manager: SessionManager2,
    private val session: InterprefyOpenTokSession,
) : suspend (CoroutineScope) -> Unit {

    private val channel = manager.notifyChannel

    /** Listens from the task's creation, before its session connects: the room's first streams come with the connect. */
    private val listener = object : Session.SessionListener {
        override fun onConnected(session: Session) {}

        override fun onDisconnected(session: Session) {}

        override fun onStreamReceived(session: Session, stream: Stream) {
            channel.trySend(StreamReceivedEvent(this@SessionObserverTask.session, stream))
        }

        override fun onStreamDropped(session: Session, stream: Stream) {
            channel.trySend(StreamDroppedEvent(this@SessionObserverTask.session, stream))
        }

        override fun onError(session: Session, error: OpentokError) {}
    }

    init {
        session.sessionListeners.add(listener)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            awaitCancellation()
        } finally {
            session.sessionListeners.remove(listener)
        }
    }
}
