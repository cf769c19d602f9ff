package app.core

import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Session
import com.opentok.android.Stream

/** The sessions of a ConnectTask are connected; [sessionId] is the incoming one. */
data class SessionConnectedEvent(val sessionId: String) : SessionEvent(null)

/** The sessions of a DelayedConnectTask are connected again. */
data class SessionReconnectedEvent(val sessionId: String) : SessionEvent(null)

data class ConnectionErrorEvent(val error: Throwable) : SessionEvent(null)

/** The incoming session was changed (or already was [sessionId]). */
data class CancelSessionEvent(val sessionId: String) : SessionEvent(null)

data class SessionChangeErrorEvent(val error: Throwable) : SessionEvent(null)

/** Every session is disconnected. */
object DisconnectedEvent : SessionEvent(null)

data class StreamReceivedEvent(val session: InterprefyOpenTokSession, val stream: Stream) : SessionEvent(null)

data class StreamDroppedEvent(val session: InterprefyOpenTokSession, val stream: Stream) : SessionEvent(null)

/**
 * A stream came into ([received]) or left a session that the first commit's session observer
 * (SessionEventChannel) listens to: it knows the video SDK's session, not the app's.
 */
data class SessionStreamEvent(val session: Session, val stream: Stream, val isSource: Boolean, val received: Boolean) : SessionEvent(null)
