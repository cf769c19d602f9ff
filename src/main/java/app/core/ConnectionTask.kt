package app.core

import com.opentok.android.InterprefyOpenTokSession

/** A task for AudienceSessionHandler, the loop that connects and disconnects the video-SDK sessions. */
sealed class ConnectionTask : TaskEvent

/** Connects the main [session] and the [incomingSession]. */
data class ConnectTask(val session: InterprefyOpenTokSession, val incomingSession: InterprefyOpenTokSession) : ConnectionTask()

/** Disconnects whatever is connected, waits, and connects these sessions (a reconnect). */
data class DelayedConnectTask(val session: InterprefyOpenTokSession, val incomingSession: InterprefyOpenTokSession) : ConnectionTask()

/** Changes the incoming session to [session]. */
data class DisconnectTask(val session: InterprefyOpenTokSession) : ConnectionTask()

/** Disconnects every session. */
object RegisterTask : ConnectionTask()
