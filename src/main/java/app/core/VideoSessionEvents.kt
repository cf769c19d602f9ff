package app.core

import android.content.Context
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.Publisher
import com.opentok.android.Subscriber

/*
 * What the video audience's connection manager (SessionConnectionManager) is asked (actions),
 * hears from its video-SDK side (results), tells that side (sessions, views, volume, playback)
 * and reports to its service (states).
 */

/** The video audience's connect request is the audio audience's. */
typealias SessionStartedEvent = ConnectEvent

/** The sessions are connected; [sessionId] is the one listened to. */
data class ReconnectContinuation(val sessionId: String) : PublisherCommand(null)

/** The listened-to session is [sessionId] now. */
data class SwitchSecondaryEvent(val sessionId: String) : PublisherCommand(null)

/** A subscribed stream ended. */
data class RemoveSubscriberEvent(val stream: SubscribeRequest) : PublisherCommand(null)

/** Every session is disconnected. */
object Stop

data class SourceUpdateEvent(val sessionType: String) : PublisherCommand(null)

data class ConnectionChangedEvent(val connected: Boolean)

object InitSecondaryEvent

class SessionStoppedEvent : PublisherCommand(null)

object StreamEnded : PublisherCommand(null)

data class RequestPublisherView(val publisher: Publisher) : PublisherCommand(null)

object ConnectionLostEvent

data class StreamUpdatedEvent(val streamId: String, val quality: Any?) : PublisherCommand(null)

data class RendererStyle(val fill: Boolean)

/* AudienceTaskResultHandler's names for the results that are PublisherCommands. */
typealias ReconnectResult = ReconnectContinuation
typealias SourceOnlyStartedResult = SourceUpdateEvent
typealias SwitchSecondaryResult = SwitchSecondaryEvent
typealias SessionStoppedResult = SessionStoppedEvent
typealias PublisherViewResult = RequestPublisherView
typealias SubscribedResult = SubscribedToStream
typealias StreamEndedResult = StreamEnded
typealias RemoveSubscriberResult = RemoveSubscriberEvent
typealias StreamUpdatedResult = StreamUpdatedEvent

/** Actions: a stream's video on or off, every stream's, another language session, every video off. */
data class VideoSubscribed(val streamId: String, val enabled: Boolean)

data class VideoEnabled(val enabled: Boolean)

data class IncomingSessionEvent(val sessionId: String)

object DisconnectEvent

/** For the video-SDK side: connect [previous] (the floor) and [current]. */
data class SecondarySessionSwitch(val previous: com.opentok.android.InterprefyOpenTokSession, val current: com.opentok.android.InterprefyOpenTokSession)

typealias SourceSessionChanged = SessionSwitched

object ViewsCleanup

/** For the screen's pager: a stream's view came or went. */
data class PublisherViewRequest(val context: Context, val publisher: Publisher, val publishAudio: Boolean, val publishVideo: Boolean)

data class StreamViewRemoved(val streamId: String)

data class VolumeSubscriberStored(val streamId: String, val subscriber: Subscriber)

typealias SubscriberTarget = TargetRef

typealias PlaybackTarget = StartListeningEvent

val BackgroundMusicStopped get() = ClearAllListenersEvent

/** States for the screen. */
object ConnectingToSession : AudioEvent(null)

class SecondaryDisconnected : AudioEvent(null)

object ConnectionToSecondarySession : AudioEvent(null)

class SessionFinished : AudioEvent(null) {
    companion object {
        fun from(event: SessionStoppedEvent) = SessionFinished()
    }
}

class SwitchSecondarySessionEvent : AudioEvent(null)

object StreamFinished : AudioEvent(null)

data class StreamDeleted(val stream: StreamDescription) : AudioEvent(null)

typealias StreamChanged = StreamChangedEvent

object ConnectionLost : AudioEvent(null)

object SecondarySessionSelected : AudioEvent(null)

operator fun SubscribedToStream.component1(): Subscriber = subscriber
operator fun SubscribedToStream.component2(): StreamDescription = streamDescription

val StreamDescription.audioOnly: Boolean get() = isSource
val SubscribeRequest.media: Boolean get() = isPrimary

fun SessionManager.primarySession() = getCurrentSession()
fun SessionManager.sessionFor(sessionId: String) = openSession(sessionId)

fun Messenger.isConnected() = isStarted()
fun Messenger.connect() = start()

/** A subscriber's audio on or off (its video follows the received-video choice). */
fun subscribeMedia(subscriber: Subscriber, enabled: Boolean) {
    subscriber.subscribeToAudio = enabled
}

fun subscribeVideo(subscriber: Subscriber, enabled: Boolean) {
    subscriber.subscribeToVideo = enabled
}

/** The stream's view is another than the one described (or none was). */
fun isViewReplaced(old: StreamDescription?, subscriber: Subscriber) = old == null || old.view !== subscriber.view

fun isMediaChanged(description: StreamDescription, subscriber: Subscriber) =
    description.hasAudio != subscriber.stream.hasAudio() || description.hasVideo != subscriber.stream.hasVideo()

fun applyStyle(renderer: BaseVideoRenderer, style: com.opentok.android.VideoRendererStyle) =
    com.opentok.android.OpenTokExtKt.scaleType(renderer, style)
