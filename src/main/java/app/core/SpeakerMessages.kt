/*
 * Declares the messages that carry the speaker's connection work between its parts.
 * ConnectionCommand types come from the service and are taken one at a time by
 * SpeakerEventLoopCoroutine.onCommand; PublisherCommand types are what MainLoopLauncher's
 * coroutines report back, handled by onResult. SessionCommand, SessionRequest and SpeakerAction
 * types travel the other way into MainLoopLauncher, where session commands pick the publishing and
 * listened sessions and publish turns each action into a publisher task. AudioEvent types reach
 * the screen through collectEvents, and the RoomEvent subclasses at the end are moderator signals
 * keyed by a connection id.
 */
package app.core

import android.content.Context
import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import kotlinx.coroutines.channels.ReceiveChannel

// The messages of SpeakerConnectionManager, its loop (SpeakerEventLoopCoroutine) and its video-SDK
// side (MainLoopLauncher), named as the manager calls them.

/** What the service asks of the speaker's manager (sendCommand). */
data class SessionJoinEvent(val sessionId: String, val token: String) : ConnectionCommand
data class SessionSwitchEvent(val sessionId: String, val token: String) : ConnectionCommand
/**
 * The loop handles this exactly as it handles ReleaseCommand: both reset the connection through
 * the publisher.
 */
object StopRequest : ConnectionCommand
data class CameraState(val isEnabled: Boolean) : ConnectionCommand
data class AudioState(val isEnabled: Boolean) : ConnectionCommand
data class PublishingState(val isPublishing: Boolean) : ConnectionCommand
data class ConnectionToggle(val isConnected: Boolean) : ConnectionCommand
data class SubscriberAudioChange(val streamId: String, val isEnabled: Boolean) : ConnectionCommand
object AudioMuteRequest : ConnectionCommand
object SubscriberStopRequest : ConnectionCommand
object PauseRequest : ConnectionCommand
data class RetryRequest(val volume: Float) : ConnectionCommand
object PublisherCommandBackground : ConnectionCommand
object PublisherCommandForeground : ConnectionCommand
/**
 * The loop turns this into a RaiseHandTask or a LowerHandTask on classroomChannel, but only while
 * a current session exists; without one the request is dropped.
 */
data class HandRaiseRequest(val isRaised: Boolean) : ConnectionCommand

/** What the video-SDK side reports to the loop (messageChannel). */
data class SessionConnectRequest(val sessionId: String) : PublisherCommand(null)
/**
 * Built from connection errors, session-change errors, failed subscriptions and publisher errors
 * alike, so the loop gets a single kind of failure whatever its source.
 */
data class SessionError(val error: Throwable) : PublisherCommand(null)
data class StreamStart(val config: ConnectionConfig) : PublisherCommand(null)
data class StreamDropped(val streamInfo: StreamInfo) : PublisherCommand(null)
data class PublisherEvent(val connectionInfo: com.lorvotix.interprefy.main.session.StreamDataConnectionInfo) : PublisherCommand(null)
data class SubscriberEvent(val connectionInfo: com.lorvotix.interprefy.main.session.StreamDataConnectionInfo) : PublisherCommand(null)
/**
 * Besides the SDK's own reports, the loop builds one of these from a subscriber's live hasAudio
 * and hasVideo whenever that stream's video turns off or on.
 */
data class StreamMediaChange(val streamId: String, val mediaState: StreamMediaState) : PublisherCommand(null)
data class RemoteSessionChange(val sessionId: String) : PublisherCommand(null)
/**
 * cause is declared outside the primary constructor, so equals, hashCode and copy ignore it: two
 * errors with the same message compare equal even with different causes.
 */
data class PublisherError(val message: String) : Notification2(null) {
    var cause: Throwable? = null

    /**
     * The message becomes error.toString() and the error itself is kept as cause; publish forwards
     * that cause, or an IllegalStateException built from the message when cause is null.
     */
    constructor(error: Throwable) : this(error.toString()) {
        cause = error
    }
}
object RaiseHandCommand : PublisherCommand(null)
object LowerHandCommand : PublisherCommand(null)
object SourceEnded
object StreamLeft
object ConnectDone
data class RoomEventData(val type: String, val payload: String, val roomId: String, val senderId: String)
data class StreamCreatedData(val sessionId: String, val streamId: String, val name: String, val connectionId: String)
data class RendererStyleChange(val isFit: Boolean)
data class SessionNotice(val value: String)
/**
 * A null payload means there is no camera view (NoViewCommand). A VideoEvent payload carries zoom
 * settings to the screen by the same route as a view.
 */
data class ViewCommand(val payload: Any?) : Notification2(null)

/**
 * Not a data class, so two configs are equal only when they are the same object.
 */
class ConnectionConfig(val request: SubscribeRequest)
class StreamInfo(val stream: Stream, val isSource: Boolean)
data class StreamMediaState(val hasAudio: Boolean, val hasVideo: Boolean) : ConnectionState()

/** A stream of the room to subscribe to (the manager's postEvent). */
data class ConnectRequest(val context: Context, val config: ConnectionConfig, val audioEnabled: Boolean, val videoEnabled: Boolean)

/** The video-SDK side's sessions (postSessionEvent). */
sealed class SessionCommand
object ClearPublisher : SessionCommand()
data class SessionConnectCommand(val session: InterprefyOpenTokSession) : SessionCommand()
/**
 * The launcher publishes into oldSession when it is given, otherwise into newSession, and always
 * listens to newSession. For example, old null with new A publishes into and listens to A; old A
 * with new B keeps publishing into A and listens to B.
 */
data class SessionSwitchCommand(val oldSession: InterprefyOpenTokSession?, val newSession: InterprefyOpenTokSession) : SessionCommand()

/** What the publisher is asked (sendRequest). */
sealed class SessionRequest
object CameraEnabledRequest : SessionRequest()
data class CameraDisabledRequest(val session: Session) : SessionRequest()
object EnableAudioRequest : SessionRequest()
data class DisableAudioRequest(val session: Session) : SessionRequest()
data class SessionInfoRequest(val session: Session) : SessionRequest()

/** The screen's view of the sessions (sendViewUpdate). */
sealed class ViewUpdate
object ResetConnection : ViewUpdate()
data class ViewSessionId(val sessionId: String?) : ViewUpdate()
data class ViewSession(val session: InterprefyOpenTokSession?) : ViewUpdate()

/** The connection's state (sendStateUpdate). */
sealed class StateUpdate
object IdleSessionState : StateUpdate()
data class ReadySession(val session: InterprefyOpenTokSession) : StateUpdate()

/** The speaker's own publisher, besides the interpreter's PublishConnection (sendChatMessage). */
abstract class SpeakerAction(marker: Any?)
/**
 * publish turns this into a SwitchCamera task.
 */
object IdleAction : SpeakerAction(null)
/**
 * publish uses isConnected as the camera's on/off state (SetVideoEnabled).
 */
data class ConnectionAction(val isConnected: Boolean) : SpeakerAction(null)
object PausePublisherAction : SpeakerAction(null)
object Disconnected : SpeakerAction(null)
object SessionClosed : SpeakerAction(null)
object ResetState : SpeakerAction(null)
/**
 * publish passes volume straight on as the zoom target (ZoomTo), so the value is a zoom factor.
 */
data class RetryAction(val volume: Float) : SpeakerAction(null)
data class NetworkAction(val isAvailable: Boolean) : SpeakerAction(null)
/**
 * Like ConnectionAction, this sets whether video is enabled; PublisherManager.setPublishing sends
 * it.
 */
data class PublishingAction(val isPublishing: Boolean) : SpeakerAction(null)

/** The speaker's status for the screen (the service's events). */
data class RoomEventMessage(val type: String, val payload: String, val roomId: String, val senderId: String) : OutgoingMessage()
data class SessionErrorMessage(val error: Throwable) : OutgoingMessage()
data class ViewMessage(val payload: Any?) : OutgoingMessage()

/** The speaker's session state (the service's state). */
object InitialSpeakerState : SessionEvent(null)
data class SessionNoticeEvent(val value: String) : SessionEvent(null)
object StreamingStartedEvent : SessionEvent(null)
object StreamingStoppedEvent : SessionEvent(null)

/** Media events of the speaker (the service's messages). */
sealed class MediaEvent
object PublisherConnected : MediaEvent()

/** Events for the speaker's screen (collectEvents). */
object AudienceSourceEnded : AudioEvent(null)
/**
 * A plain class rather than an object, so each instance is distinct and equal only to itself.
 */
class AudienceReset : AudioEvent(null)
data class AudienceStreamCreated(val sessionId: String, val streamId: String, val name: String, val connectionId: String) : AudioEvent(null)
data class AudienceStreamChanged(val stream: StreamDescription) : AudioEvent(null)
data class AudienceStreamRemoved(val stream: StreamDescription) : AudioEvent(null)
object AudienceSessionSwitched : AudioEvent(null)
object AudienceSwitching : AudioEvent(null)
class AudienceAllMuted : AudioEvent(null)
/**
 * The loop sends true for RaiseHandCommand and false for LowerHandCommand.
 */
data class HandStateChanged(val isRaised: Boolean) : AudioEvent(null)
data class AudienceErrorEvent(val cause: Any) : AudioEvent(null) {
    companion object {
        /**
         * Does the same as the constructor.
         */
        fun from(cause: Any) = AudienceErrorEvent(cause)
    }
}

/** Stop listening to a source stream (postSignal). */
data class UnsubscribeEvent(val streamId: String) : VideoTaskEvent()

/** The classroom: raise or lower the hand in a session (ClassroomTasks). */
typealias EventFlow<T> = ReceiveChannel<T>
sealed class ClassroomTask
data class RaiseHandTask(val session: Session) : ClassroomTask()
data class LowerHandTask(val session: Session) : ClassroomTask()
enum class HandState { RaiseHand, LowerHand }

/** Hand signals sent into the session (classroom). */
class RaiseHandSignal(connectionId: String) {
    val type = "raise-hand"
    /**
     * Builds a one-field JSON object by string interpolation; an id of abc gives
     * {"connectionId":"abc"}.
     */
    val payload = "{\"connectionId\":\"$connectionId\"}"
}

class LowerHandSignal(connectionId: String) {
    val type = "lower-hand"
    val payload = "{\"connectionId\":\"$connectionId\"}"
}

/** The video-SDK calls the manager's handlers make on subscribers. */
object SubscriberUtils {
    @JvmStatic
    fun setSubscriberAudio(subscriber: Subscriber?, enabled: Boolean) {
        // With a null subscriber the safe call does nothing.
        subscriber?.subscribeToAudio = enabled
    }

    @JvmStatic
    fun setAudioSubscribed(subscriber: Subscriber?, enabled: Boolean) = setSubscriberAudio(subscriber, enabled)

    /**
     * Only the stream ids are compared.
     */
    @JvmStatic
    fun matchesStream(description: StreamDescription, subscriber: Subscriber) = subscriber.stream.streamId == description.streamId

    /**
     * A null description returns false without touching the subscriber.
     */
    @JvmStatic
    fun isSubscriberFor(description: StreamDescription?, subscriber: Subscriber) = description != null && matchesStream(description, subscriber)

    /**
     * Calls the library's scaleType extension as a static function on the given renderer.
     */
    @JvmStatic
    fun applyRendererStyle(renderer: com.opentok.android.BaseVideoRenderer, style: com.opentok.android.VideoRendererStyle) =
        com.opentok.android.OpenTokExtKt.scaleType(renderer, style)
}

/** A connected session whose signals are followed, and the end of all of them (IncomingSignalsTask). */
data class SessionAdded(val session: InterprefyOpenTokSession) : SessionEvent(null)
object SessionsReset : SessionEvent(null)

/** The moderator's signals (SignalParser); each names the speaker's connection. */
class SpeakerAudioEnabled(val connectionId: String, val byModerator: Boolean) : RoomEvent("toggle-speaker-audio") {
    /**
     * SignalDispatchTask passes a parsed signal on only when getName is among the speaker's
     * connection ids, so this id decides whether the signal reaches the loop.
     */
    override fun getName() = connectionId
}

/**
 * Shares its signal type with SpeakerAudioEnabled, so the type alone does not tell the two apart;
 * the loop mutes for this class and unmutes for the other.
 */
class SpeakerAudioDisabled(val connectionId: String, val byModerator: Boolean) : RoomEvent("toggle-speaker-audio") {
    override fun getName() = connectionId
}

/**
 * In the loop this resets the connection, the same as ModeratorForceLogout.
 */
class SpeakerForceLogout(val connectionId: String) : RoomEvent("speaker-force-logout") {
    override fun getName() = connectionId
}

class SyncSpeakerData(val connectionId: String, val isAllowed: Boolean) : RoomEvent("sync-speaker-data") {
    override fun getName() = connectionId
}

/**
 * Keyed by connectionId like the other signals here.
 */
class StreamingStateChange(val connectionId: String, val canPublish: Boolean, val permissionCancelled: Boolean) : RoomEvent("update-streaming-state") {
    override fun getName() = connectionId
}
