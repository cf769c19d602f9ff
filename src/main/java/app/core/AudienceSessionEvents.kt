package app.core

import com.opentok.android.InterprefyOpenTokSession

/*
 * What the audience's connection manager (AudienceConnectionManager) takes one at a time (its
 * events channel), what it tells its video-SDK side (sessions) and what it reports to its
 * service (connectionFlow).
 */

/** Connect to the room session [sessionId] (the chosen language's) with the floor session. */
data class ConnectEvent(val sessionId: String) : PublisherCommand(null)

/** Listen to the room session [targetSessionId] instead. */
data class SessionSwitchRequested(val targetSessionId: String)

data class SwapSessionsEvent(val nextSessionId: String)

data class SpeakerChangedEvent(val speakerSessionId: String)

/** The sessions are connected (true) or not. */
data class ConnectionStatusEvent(val connected: Boolean)

object ReconnectToIncomingEvent

data class BeginSpeakerEvent(val sessionId: String) : PublisherCommand(null)

object EndSpeakingEvent : PublisherCommand(null)

object ConnectAndStartEvent : PublisherCommand(null)

data class SessionConnected(val connectionInfo: InterprefyOpenTokSession) : PublisherCommand(null)

/** A subscribed stream ended. */
data class RemoveStreamEvent(val streamDescription: SubscribeRequest) : PublisherCommand(null)

object StreamDropEvent : PublisherCommand(null)

/** Every session is disconnected. */
object SessionDisconnectedEvent

/* AudienceEventLoopCoroutine's names for these, which it takes as PublisherCommands (the session loop's results). */
typealias ConnectSessionCommand = ConnectEvent
typealias BeginSpeakingCommand = BeginSpeakerEvent
typealias EndSpeakingCommand = EndSpeakingEvent
typealias ConnectAndStartCommand = ConnectAndStartEvent
typealias SessionConnectedCommand = SessionConnected
typealias RemoveStreamCommand = RemoveStreamEvent
typealias DropStreamCommand = StreamDropEvent

/** For the video-SDK side: listen to [session] instead of the current language session. */
data class SessionSwitched(val session: InterprefyOpenTokSession)

/** For the video-SDK side: connect [previous] and [next] anew. */
data class ReconnectedEvent(val previous: InterprefyOpenTokSession, val next: InterprefyOpenTokSession)

data class SessionsSwapped(val previous: InterprefyOpenTokSession, val next: InterprefyOpenTokSession)

object SessionDisconnectingState

/** The audience speaks into the room (a classroom); nothing is published here yet. */
data class ConnectionLoopEvent(
    val context: android.content.Context,
    val session: InterprefyOpenTokSession,
    val publishVideo: Boolean,
    val publishAudio: Boolean,
)

/** Listening starts to a subscriber of [target] audio. */
typealias SubscriberAdded = StartListeningEvent

class ConnectingState : AudioEvent(null) {
    override fun equals(other: Any?) = other is ConnectingState
    override fun hashCode() = 1
}

/** A floor stream came, or its audio came or went. */
data class SourceAudioChanged(val stream: StreamDescription) : AudioEvent(null)

/** The chosen session is not the floor's. */
object SourceSessionNotFound : AudioEvent(null)

object SecondaryStreamDropped : AudioEvent(null)

object ReconnectStartedEvent : AudioEvent(null)

object SwapStartedEvent : AudioEvent(null)

object BeginSpeakerState : AudioEvent(null)

object StartingState : AudioEvent(null)

class EndSpeakingState : AudioEvent(null) {
    companion object {
        fun from(event: EndSpeakingEvent) = EndSpeakingState()
    }
}
