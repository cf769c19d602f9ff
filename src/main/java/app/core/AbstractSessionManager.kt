package app.core

import android.content.Context
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.lorvotix.interprefy.main.session.BaseConnectionManager
import com.opentok.android.Subscriber
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Base of the audience's connection managers: the channels between the manager's loop, its
 * video-SDK side (handleConnectionToAudienceSession) and its service.
 */
abstract class AbstractSessionManager(
    context: Context,
    settings: AudienceSettings,
    room: ModelRoom,
) : BaseConnectionManager(context, "audience", settings, room) {

    val parentJob: Job get() = scope
    var sessionJob: Job? = null

    /** What the manager's loop takes one at a time: requests and what the video-SDK side reports. */
    val events = Channel<Any>(Channel.UNLIMITED)
    /** Sessions to connect, switch or connect anew, for the video-SDK side. */
    val sessionStateFlow = Channel<Any>(Channel.UNLIMITED)
    val subscriberStateFlow: Channel<AudioListenerEvent> get() = streamChannel
    /** What the service shows its screen. */
    val connectionFlow = MutableSharedFlow<AudioEvent>(extraBufferCapacity = 64)
    val audioStateFlow: Channel<AudioRequest> get() = audioChannel
    val streamFlow = Channel<Any>(Channel.UNLIMITED)

    val playbackController get() = messenger
    val openTokSessionProvider get() = mediaSession
    val isSpeaker = AtomicBoolean(false)

    /** True while no language stream is heard (the background music may play then). */
    var connectionStatus = false
    val audioOn get() = connectionStatus && settings.isBgMusicEnabled

    /** Subscribes to new streams with their video on or off (the video audience's received video). */
    @Volatile
    var subscribeVideo = false
    private var connectionStatusListener: ((Boolean) -> Unit)? = null
    /** Hears the followed streams' audio levels (the audience's auto-volume). */
    var levelListener: ((AudioLevelEvent) -> Unit)? = null

    fun <T> ref(initial: T): ReadWriteProperty<Any?, T> = Delegates.observable(initial) { _, _, _ -> }

    /** Audio goes the call way and the app's foreground is followed, until releaseAudio. */
    open fun onInit() = stop()

    fun connect(sessionId: String) = sendEvent(ConnectEvent(sessionId))

    fun sendEvent(event: Any) = events.trySend(event)

    fun isConnected() = started.get()

    fun setOnConnectionStatusListener(listener: (Boolean) -> Unit) {
        connectionStatusListener = listener
    }

    fun onConnectionStatus(connected: Boolean) = connectionStatusListener?.invoke(connected)

    /** Plays the heard audio or silences it. */
    open fun setPlaybackEnabled(enabled: Boolean) {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        audio.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL,
            if (enabled) android.media.AudioManager.ADJUST_UNMUTE else android.media.AudioManager.ADJUST_MUTE, 0)
    }

    open fun setVideoEnabled(enabled: Boolean) {
        subscribeVideo = enabled
    }

    fun releaseSubscriber(subscriber: Subscriber?) = unsubscribe(subscriber)

    fun updateState(state: AudioEvent) = connectionFlow.tryEmit(state)

    fun emitSubscriberEvent(event: AudioListenerEvent) = handleStream(event)

    fun emitSessionEvent(event: Any) = sessionStateFlow.trySend(event)

    fun emitStreamEvent(event: Any) = streamFlow.trySend(event)

    /** The user listens to the room session [sessionId]: it is connected and its usage counted. */
    suspend fun emitSessionId(sessionId: String) {
        addSpeaker(sessionId)
        sessionStateFlow.send(sessionId)
    }

    fun clearSessionId(sessionId: String?) = removeSpeaker(sessionId)

    /* The video audience's manager (SessionConnectionManager) names these so. */

    var job: Job?
        get() = sessionJob
        set(value) { sessionJob = value }
    val sessionEvents get() = sessionStateFlow
    val viewEvents = MutableSharedFlow<Any>(replay = 16, extraBufferCapacity = 64)
    val volumeEvents = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val playbackEvents get() = subscriberStateFlow
    /** What the screen asks, taken by the manager one at a time. */
    private val actionChannel = Channel<Any>(Channel.UNLIMITED)
    val actions = actionChannel.receiveAsFlow()
    val results = events.receiveAsFlow()
    val connection get() = messenger
    val sessions get() = mediaSession
    val connectionStates = MutableStateFlow(false)
    val streamQuality = MutableStateFlow<Any?>(null)
    /** True while no language stream is heard (as connectionStatus). */
    var active: Boolean
        get() = connectionStatus
        set(value) { connectionStatus = value }

    open fun onCleared() = onInit()

    fun push(action: Any) = actionChannel.trySend(action)

    fun launchInScope(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    fun state(state: AudioEvent) = updateState(state)
    fun session(request: Any) = emitSessionEvent(request)
    fun view(event: Any) = viewEvents.tryEmit(event)
    fun volume(event: Any) = volumeEvents.tryEmit(event)
    fun playback(event: AudioListenerEvent) = emitSubscriberEvent(event)

    fun attachView(renderer: com.opentok.android.BaseVideoRenderer) = applyRendererStyle(renderer)
    fun detachView(subscriber: Subscriber?) = releaseSubscriber(subscriber)

    /** The user no longer listens to the room session [sessionId]. */
    fun unsubscribe(sessionId: String?) = removeSpeaker(sessionId)
}

val SubscribedToStream.description: StreamDescription get() = streamDescription
val StreamDescription.session: String get() = sessionId
val SubscriberHolder.session: String get() = sessionId
val SubscribeRequest.subscribedToSource: Boolean get() = isPrimary

/** The room's floor session. */
val ModelRoom.sessionId: String get() = sessions.firstOrNull { it.isFloor }?.streamSessionId.orEmpty()

fun SessionManager.releaseActiveSession() = clearCurrentSession()
fun SessionManager.currentSession() = getCurrentSession()
fun SessionManager.getSession(sessionId: String) = openSession(sessionId)

/**
 * The video-SDK side of an audience manager, started under [job]: connects the floor session and
 * the chosen language's session (AudienceSessionHandler over SessionManager2), switches the
 * language session, subscribes to their streams (audio off: the manager turns on what is heard),
 * follows the heard audio's level and disconnects when the manager releases its audio. It watches
 * the Wi-Fi (monitorWiFi): the network's return after a loss connects the sessions anew.
 */
fun handleConnectionToAudienceSession(
    manager: AbstractSessionManager,
    job: Job,
    sessions: Channel<Any>,
    listeners: Channel<AudioListenerEvent>,
    states: MutableSharedFlow<AudioEvent>,
    subscriptions: Channel<AudioRequest>,
    streams: Channel<Any>,
) = connectAudience(manager, job, sessions, listeners, states, subscriptions, streams, false)

/** The video audience's video-SDK side: as the audio audience's, with its results and video. */
fun bindSessionFlows(
    manager: AbstractSessionManager,
    sessions: Channel<Any>,
    views: MutableSharedFlow<Any>,
    volume: MutableSharedFlow<Any>,
    playback: Channel<AudioListenerEvent>,
    actions: kotlinx.coroutines.flow.Flow<Any>,
    results: kotlinx.coroutines.flow.Flow<Any>,
) = connectAudience(manager, manager.job!!, sessions, playback, manager.connectionFlow, manager.audioStateFlow, manager.streamFlow, true)

private fun connectAudience(
    manager: AbstractSessionManager,
    job: Job,
    sessions: Channel<Any>,
    listeners: Channel<AudioListenerEvent>,
    states: MutableSharedFlow<AudioEvent>,
    subscriptions: Channel<AudioRequest>,
    streams: Channel<Any>,
    video: Boolean,
) {
    val scope = CoroutineScope(manager.coroutineContext + job + CoroutineName("Audience setup"))
    val tasks = Channel<ConnectionTask>(Channel.UNLIMITED)
    val sessionEvents = Channel<SessionEvent>(Channel.UNLIMITED)
    val levels = Channel<AudioListenerEvent>(Channel.UNLIMITED)
    val provider = manager.openTokSessionProvider
    // Whatever was opened is left when the manager ends (releaseAudio cancels it), even if the
    // loop below is cancelled before it takes the release.
    val opened = java.util.concurrent.CopyOnWriteArrayList<com.opentok.android.InterprefyOpenTokSession>()
    job.invokeOnCompletion { opened.forEach { it.session.disconnect() } }

    scope.launch { AudienceSessionHandler(sessionEvents, scope, tasks)() }
    scope.launch {
        var networkLost = false
        while (true) {
            select<Unit> {
                sessions.onReceive { request ->
                    when (request) {
                        is String -> tasks.send(ConnectTask(provider.currentSession().also { opened += it }, provider.getSession(request).also { opened += it }))
                        is SecondarySessionSwitch -> {
                            // The manager knows the session to listen to before its streams come.
                            manager.sendEvent(ReconnectContinuation(request.current.sessionId))
                            tasks.send(ConnectTask(request.previous.also { opened += it }, request.current.also { opened += it }))
                        }
                        is SessionSwitched -> tasks.send(DisconnectTask(request.session.also { opened += it }))
                        is ReconnectedEvent -> tasks.send(DelayedConnectTask(provider.currentSession().also { opened += it }, request.next.also { opened += it }))
                        is SessionsSwapped -> tasks.send(DelayedConnectTask(provider.currentSession().also { opened += it }, request.next.also { opened += it }))
                        else -> Unit
                    }
                }
                manager.commandChannel.onReceive {
                    when (it) {
                        ReleaseCommand -> tasks.send(RegisterTask)
                        // The network is back after a loss (monitorWiFi): the manager connects its sessions anew.
                        NetworkState.UNAVAILABLE -> networkLost = true
                        NetworkState.AVAILABLE -> if (networkLost) {
                            networkLost = false
                            manager.sendEvent(ReconnectToIncomingEvent)
                        }
                        else -> Unit
                    }
                }
                // The audience publishes nothing (ConnectionLoopEvent), and a gone stream's
                // subscriber is already let go (UnsubscribeAction).
                streams.onReceive { }
                subscriptions.onReceive { }
            }
        }
    }
    scope.launch {
        for (event in sessionEvents) {
            when (event) {
                is SessionConnectedEvent, is SessionReconnectedEvent -> {
                    manager.started.set(true)
                    manager.onConnectionStatus(true)
                }
                is CancelSessionEvent -> if (video) manager.sendEvent(SwitchSecondaryEvent(event.sessionId))
                is StreamReceivedEvent -> scope.launch {
                    val request = SubscribeRequest(event.session, event.stream, event.session.isSource)
                    runCatching {
                        suspendCoroutineUninterceptedOrReturn<SubscribedToStream> {
                            SubscriberIdHelper.subscribeToStream(manager.context, request, false, manager.subscribeVideo, it)
                        }
                    }.onSuccess { manager.sendEvent(it) }.onFailure { states.emit(StreamErrorEvent) }
                }
                is StreamDroppedEvent -> SubscribeRequest(event.session, event.stream, event.session.isSource).let {
                    manager.sendEvent(if (video) RemoveSubscriberEvent(it) else RemoveStreamEvent(it))
                }
                is ConnectionErrorEvent, is SessionChangeErrorEvent -> states.emit(StreamErrorEvent)
                DisconnectedEvent -> {
                    manager.started.set(false)
                    manager.onConnectionStatus(false)
                    manager.sendEvent(if (video) Stop else SessionDisconnectedEvent)
                }
                else -> Unit
            }
        }
    }
    scope.launch { handleAudioLevelTasks(this, listeners, levels) }
    scope.launch {
        for (level in levels) {
            if (level is AudioLevelEvent) manager.levelFlow.value = level.level
            if (level is AudioLevelEvent) manager.levelListener?.invoke(level)
        }
    }
    manager.monitorWiFi { manager.sendCommand(it) }
}
