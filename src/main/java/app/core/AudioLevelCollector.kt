package app.core

import com.opentok.android.Subscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.SendChannel

/** A subscriber followed by handleAudioLevelTasks, with the audio it carries. */
data class SubscriberRecord(val target: TargetRef, val subscriber: Subscriber)

/** A followed subscriber's audio level. */
data class AudioLevelEvent(val target: TargetRef, val level: Float) : AudioListenerEvent()

/**
 * Forwards the audio level of [event]'s subscriber to [levels] until cancelled; a dropped stream
 * reports 0.
 */
suspend fun AudioLevelCollector(event: StartListeningEvent, scope: CoroutineScope, levels: SendChannel<AudioListenerEvent>) {
    event.subscriber.setAudioLevelListener { _, level ->
        levels.trySend(AudioLevelEvent(event.target, SubscriberIdHelper.roundToTwoDecimals(level)))
    }
    event.subscriber.setStreamListener { levels.trySend(AudioLevelEvent(event.target, 0f)) }
    awaitCancellation()
}

/** A stream's audio level, as SessionAudioLevels reports it. */
data class AudioLevelPayload(val streamId: String, val audioLevel: Float)

/** The audio levels of a session's subscribers, and their dropped streams, by stream id. */
class SessionAudioLevels(private val subscribers: Collection<Subscriber>) {
    fun setAudioLevelListener(listener: (AudioLevelPayload) -> Unit) = subscribers.forEach { subscriber ->
        subscriber.setAudioLevelListener { _, level -> listener(AudioLevelPayload(subscriber.stream.streamId, level)) }
    }

    fun setStreamListener(listener: (String) -> Unit) = subscribers.forEach { subscriber ->
        subscriber.setStreamListener { listener(subscriber.stream.streamId) }
    }
}
