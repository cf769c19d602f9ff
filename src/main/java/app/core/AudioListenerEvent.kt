package app.core

import com.opentok.android.Subscriber

/** Starts or stops following a subscriber's audio (BaseConnectionManager.streamChannel). */
sealed class AudioListenerEvent

/** Which audio a subscriber carries: the source (floor) or another language. */
enum class TargetRef { Source, Secondary }

data class StartListeningEvent(val target: TargetRef, val subscriber: Subscriber) : AudioListenerEvent()

data class StopListeningEvent(val subscriber: Subscriber) : AudioListenerEvent()

object ClearAllListenersEvent : AudioListenerEvent()

/** Follows one stream's audio level in a session (audioLevelListenerTask). */
data class StartAudioLevelTracking(val streamId: String, val session: SessionAudioLevels) : AudioListenerEvent()
