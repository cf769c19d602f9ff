package app.core

/** What a connection manager reports to its service and screen (BaseConnectionManager.eventFlow). */
typealias AudioEvent = AudienceEvent

/** The sessions are about to be opened anew. */
object ConnectionEvent : AudioEvent(null)

object SwitchingSessionEvent : AudioEvent(null)

object ConnectingEvent : AudioEvent(null)

object PausedEvent : AudioEvent(null)

object ResumedEvent : AudioEvent(null)

object StartingEvent : AudioEvent(null)

object StreamErrorEvent : AudioEvent(null)

class ListenersClearedEvent : AudioEvent(null)

class FinishedEvent : AudioEvent(null)

data class StreamRemovedEvent(val stream: StreamDescription) : AudioEvent(null)

data class StreamChangedEvent(val stream: StreamDescription) : AudioEvent(null)

/** The sessions stopped without the user leaving; [message] says why. */
data class PlayerEventKind(val message: String) : AudioEvent(null), TerminalEvent {
    companion object {
        fun from(event: SessionStopped) = PlayerEventKind("session ${event.sessionId} stopped")

        /** The large-event player went idle (its stream ended). */
        val idle = PlayerEventKind("player idle")

        /** The large-event player reported an error (no connection, stream not found, timeout). */
        fun create() = PlayerEventKind("player error")
    }
}

/** The service listens to another room session now. */
object IncomingSessionChanged : AudioEvent(null)
