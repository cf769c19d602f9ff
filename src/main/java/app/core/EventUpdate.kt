package app.core

import com.opentok.android.InterprefyOpenTokSession

/** Sessions for the session loop to connect (BaseConnectionManager.eventChannel). */
sealed class EventUpdate

data class SessionsUpdated(val incoming: InterprefyOpenTokSession, val outgoing: InterprefyOpenTokSession) : EventUpdate()

/** The same sessions again (a reconnect): the old ones are disconnected first. */
data class SessionsReplaced(val incoming: InterprefyOpenTokSession, val outgoing: InterprefyOpenTokSession) : EventUpdate()

data class SessionsSwitched(
    val previous: InterprefyOpenTokSession,
    val incoming: InterprefyOpenTokSession,
    val outgoing: InterprefyOpenTokSession,
) : EventUpdate()

data class SessionsConnected(
    val previous: InterprefyOpenTokSession,
    val incoming: InterprefyOpenTokSession,
    val outgoing: InterprefyOpenTokSession,
) : EventUpdate()

/** Every session is disconnected. */
object ClearAllEvent : EventUpdate()
