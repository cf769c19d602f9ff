package app.core

/** The connection's latest state (BaseConnectionManager.stateFlow). */
abstract class ConnectionState

object InitialConnectionState : ConnectionState()

/** A subscribed stream's media, as last reported. */
data class StreamStats(val streamId: String, val hasAudio: Boolean, val hasVideo: Boolean) : ConnectionState()
