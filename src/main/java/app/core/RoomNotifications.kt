package app.core

import com.opentok.android.Session

/** Only the incoming session is connected; the outgoing one is still to come. */
data class OutgoingStarting(val sessionId: String) : Notification2(null)

/** The sessions were disconnected. */
data class SessionStopped(val sessionId: String) : Notification2(null)

data class SecondaryUpdate(val incomingSessionId: String?, val secondarySessionId: String?, val payload: Session) : Notification2(null)

data class StreamSwitch(val incomingSessionId: String, val outgoingSessionId: String, val payload: Session) : Notification2(null)

/** A stream appeared in a connected session. */
data class StreamAdded(val streamInfo: SubscribeRequest) : Notification2(null)

/** A stream left a connected session. */
data class StreamRemoved(val streamInfo: SubscribeRequest) : Notification2(null)

/** Connecting or subscribing failed. */
data class StreamError(val error: Throwable) : Notification2(null)

data class StreamUpdate(val streamId: String, val stats: StreamStats) : Notification2(null)

data class RendererStyleChanged(val isFit: Boolean) : Notification2(null)

data class SessionReady(val sessionId: String) : BaseSession()

data class SessionReset(val sessionId: String) : BaseSession()

data class SessionTransfer(val sessionId: String, val secondarySessionId: String?, val payload: Session) : BaseSession()
