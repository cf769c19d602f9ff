package app.core

import com.opentok.android.SubscriberKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

// The video of the streams a speaker subscribes to (videoTasksCollector, VideoStreamListener):
// each change comes back to the speaker's loop as one of these results.

val SubscribeEvent.key: String get() = streamId
val UnsubscribeEvent.key: String get() = streamId

/** VideoStreamListener's callbacks that report nothing. */
object SubscriberVideoDefaults {
    @JvmStatic
    fun onVideoDataReceived(listener: SubscriberKit.VideoListener, subscriber: SubscriberKit) = Unit

    @JvmStatic
    fun onVideoDisableWarning(listener: SubscriberKit.VideoListener, subscriber: SubscriberKit) = Unit

    @JvmStatic
    fun onVideoDisableWarningLifted(listener: SubscriberKit.VideoListener, subscriber: SubscriberKit) = Unit
}

/** A stream's video went off or on: by its publisher (StreamEvent, StreamEnabledEvent, with the subscription's flag) or by this subscriber (NamedStream, NamedStreamEnabled). */
abstract class StreamAction(marker: Any?)

class StreamEnabledEvent(val streamName: String, val enabled: Boolean) : StreamAction(null)

class NamedStreamEnabled(val streamName: String) : StreamAction(null)

typealias VideoInputAction = PublisherCommand
typealias VideoSource = StreamEnabledEvent

data class DisableVideoCommand(val streamId: String, val event: StreamEvent) : PublisherCommand(null)
data class VideoDisabledCommand(val streamId: String, val status: NamedStream) : PublisherCommand(null)
data class VideoEnabledNotification(val streamId: String, val source: VideoSource) : Notification2(null)
data class VideoEnabledCommand(val streamId: String, val status: NamedStreamEnabled) : PublisherCommand(null)

/** The sends VideoStreamListener launches, one per callback. */
class VideoDisabledCoroutine(
    private val channel: SendChannel<PublisherCommand>,
    private val streamId: String,
    private val event: StreamEvent,
    unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = videoDisabledCoroutine(channel, streamId, event)
}

class VideoEnabledJob(
    private val channel: SendChannel<PublisherCommand>,
    private val streamId: String,
    private val source: VideoSource,
    unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = videoEnabledJob(channel, streamId, source)
}

class VideoEnabledSubscriptionJob(
    private val channel: SendChannel<PublisherCommand>,
    private val streamId: String,
    private val status: NamedStreamEnabled,
    unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = channel.send(VideoEnabledCommand(streamId, status))
}
