package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.StateFlow

// What speakerEventLoop, the first commit's form of the speaker's loop, hands its events to. Nothing
// starts that loop: SpeakerConnectionManager runs SpeakerEventLoopCoroutine, whose handlers these
// commands and results reach.

typealias ConnectionEventHandler = SpeakerEventHandler

/** The loop's handlers (SpeakerEventLoopCoroutine, which keeps the loop's state) and the listeners set on them. */
class SpeakerEventHandler(val sessionId: String?, val eventId: String, manager: SpeakerConnectionManager) {
    val loop = SpeakerEventLoopCoroutine(null, manager)
    private var speakers: StateFlow<Set<String>>? = null
    private var levelListener: LevelListener? = null
    private var frameListener: FrameListener? = null
    private var audioListener: AudioListener? = null

    fun setSpeakerList(speakers: StateFlow<Set<String>>) {
        this.speakers = speakers
    }

    fun setLevelListener(listener: LevelListener) {
        levelListener = listener
    }

    fun setFrameListener(listener: FrameListener) {
        frameListener = listener
    }

    fun setAudioListener(listener: AudioListener) {
        audioListener = listener
    }

    /** A level (not a connection state) goes to the level listener. */
    fun handleEvent(event: AudioLevel) {
        if (event !is ConnectionStateEvent) levelListener?.invoke(event.level)
    }
}

class SpeakerExceptionHandler(private val handler: SpeakerEventHandler)

/** The incoming level, into the manager's levelFlow. */
class LevelListener(private val streams: ConcurrentHashMap<String, Any>, private val manager: SpeakerConnectionManager) : (Float) -> Unit {
    override fun invoke(level: Float) {
        manager.levelFlow.value = level
    }
}

class FrameListener(private val streams: ConcurrentHashMap<String, Any>, private val timers: ConcurrentHashMap<String, Any>, private val manager: SpeakerConnectionManager)

class AudioListener(private val timers: ConcurrentHashMap<String, Any>, private val manager: SpeakerConnectionManager)

suspend fun handleUiEvent(
    event: ConnectionCommand, manager: SpeakerConnectionManager, uiSlot: Any?, sessionId: String?, streams: ConcurrentHashMap<String, Any>,
    sharedSlot: Any?, exceptionHandler: SpeakerExceptionHandler, timers: ConcurrentHashMap<String, Any>, handler: SpeakerEventHandler,
) = handler.loop.onCommand(event)

fun handleMediaEvent(
    event: PublisherCommand, manager: SpeakerConnectionManager, sessionId: String?, exceptionHandler: SpeakerExceptionHandler,
    timers: ConcurrentHashMap<String, Any>, halloTimers: ConcurrentHashMap<String, Any>, streams: ConcurrentHashMap<String, Any>,
    sharedSlot: Any?, handler: SpeakerEventHandler, mediaSlot: Any?, connections: AtomicInteger,
) = handler.loop.onResult(event)

suspend fun handleSessionEvent(event: AudioLevel, manager: SpeakerConnectionManager, handler: SpeakerEventHandler) =
    SpeakerEventSuspendLambda(manager, handler)(event)

suspend fun handleSessionSource(event: AudioListenerEvent, manager: SpeakerConnectionManager) = SpeakerEventLoopLambda(manager)(event)

suspend fun handleTask(event: RoomEvent, connections: AtomicInteger, manager: SpeakerConnectionManager) =
    SignalUpdateContinuation(connections, manager)(event)

/** A moderator's streaming update while a host's connection is counted: the host is present. */
object StreamingUpdateMapper {
    fun map(update: ModeratorStreamingUpdate): RoomEvent = update.copy(update.name, update.canPublish, true)
}
