/*
 * Builds a listener that reports to the manager's notify channel and scope, using speaker mode
 * when the session is a source. It then adds the listener to the session's listeners.
 */
package app.core

import kotlin.Unit
import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Session
import kotlinx.coroutines.CoroutineScope

/*
 * Registers a session listener on the connecting session.
 *
 */
internal class SessionConnectLambda(
    private val manager: SessionManager2,
    private val session: InterprefyOpenTokSession,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The listener gets the manager's scope, not the scope this body runs in.
        val listener: Session.SessionListener =
            SessionListenerFactory.create(
                channel = manager.notifyChannel,
                scope = manager.scope,
                isSpeaker = session.isSource,
            )
        session.sessionListeners.add(listener)
    }
}
