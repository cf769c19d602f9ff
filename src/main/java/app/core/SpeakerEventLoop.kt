package app.core

import com.lorvotix.interprefy.main.session.StreamDataConnectionInfo
import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Subscriber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/** Launches a task of the speaker's manager in its scope (the manager's helpers). */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int, marker: Any?): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }
}

object JobFactory {
    @JvmStatic
    fun create(parent: Job?): Job = Job(parent)
}

object JobCancellation {
    @JvmStatic
    fun cancel(job: Job, cause: Any?, mask: Int, marker: Any?) = job.cancel()
}

object EventChannels {
    @JvmStatic
    fun <T> create(capacity: Int, overflow: Any?, onUndelivered: Any?, mask: Int, marker: Any?): Channel<T> = Channel(capacity)
}

object MutableEventChannels {
    @JvmStatic
    fun <T> create(replay: Int, extraBufferCapacity: Int, overflow: Any?, mask: Int, marker: Any?): MutableSharedFlow<T> =
        MutableSharedFlow(replay, extraBufferCapacity)
}

object CollectionSizes {
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = (items as? Collection<*>)?.size ?: default
}

/** The manager's sends, each launched on its own (sendRequest, sendStateUpdate, sendEvent, ...). */
class SpeakerSendRequestTask(private val manager: SpeakerConnectionManager, private val request: SessionRequest, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.requestChannel.send(request)
}

class SpeakerSendStateTask(private val manager: SpeakerConnectionManager, private val state: StateUpdate, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.stateUpdateChannel.send(state)
}

class SpeakerPostEventTask(private val manager: SpeakerConnectionManager, private val event: SessionEvent, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.eventFlow2.emit(event)
}

class SpeakerPostMediaTask(private val manager: SpeakerConnectionManager, private val event: MediaEvent, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.mediaEventFlow.emit(event)
}

class SpeakerPostTaskTask(private val manager: SpeakerConnectionManager, private val task: RoomEvent, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.uiFlow.emit(task)
}

/** The speaker's publisher left the session: after a grace period its stream is reported gone. */
class PublisherDisconnectTask(private val manager: SpeakerConnectionManager, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        manager.collectEvents(AudienceSourceEnded)
    }
}

/** The speaker's publisher as the manager's handlers drive it: through the publisher channel. */
class PublisherManager(private val manager: SpeakerConnectionManager) {
    private val streams = ConcurrentHashMap<String, Subscriber>()

    fun setActive(active: Boolean) = manager.sendChatMessage(RemoteMuteAction(!active))

    fun setPublishing(publishing: Boolean) = manager.sendChatMessage(PublishingAction(publishing))

    fun stop() = manager.sendChatMessage(ResetAction)

    fun addSubscriber(sessionId: String, subscriber: Subscriber) {
        streams[sessionId] = subscriber
    }

    fun removeStream(streamId: String) {
        streams.values.removeIf { it.stream.streamId == streamId }
    }
}

/**
 * SpeakerConnectionManager's loop (refreshSession): takes the commands sent to the manager, the
 * results of its video-SDK side (MainLoopLauncher) and the room's signals for this speaker one at
 * a time and hands each to the manager's handler for it.
 */
class SpeakerEventLoopCoroutine(unused: Any?, private val manager: SpeakerConnectionManager) : suspend (CoroutineScope) -> Unit {

    private val pendingSwitchToken = ObjectRef<String>()
    private val publisherSessionRef = ObjectRef<String>()
    private val listenedSessionRef = ObjectRef<String>()
    private val disconnectJob = ObjectRef<Job>()
    private val publisherConnections = AtomicInteger()
    private val sourceSubscribers = ConcurrentHashMap<String, Subscriber>()
    private val subscribers = ConcurrentHashMap<String, SubscriberHolder>()
    private val descriptions = ConcurrentHashMap<String, StreamDescription>()
    private val publisher = PublisherManager(manager)

    /** The session the speaker publishes into (the room's floor), whatever language it joined at connect. */
    private var ownSessionId: String? = null

    /** The session the speaker listens to (connectedIncomingSessionId). */
    private val incomingId = object : ReadWriteProperty<Any?, String?> {
        private var value: String? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>) = value
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            this.value = value
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            select<Unit> {
                manager.commandChannel.onReceive { onCommand(it) }
                manager.messageChannel.onReceive { onResult(it) }
                manager.roomEventChannel.onReceive { onRoomEvent(it) }
            }
        }
    }

    internal suspend fun onCommand(command: ConnectionCommand) {
        when (command) {
            is SessionJoinEvent -> {
                ownSessionId = manager.mediaSession.currentSessionId
                SpeakerConnectionManager.onSessionSwitch(manager, pendingSwitchToken, command)
            }
            is SessionSwitchEvent -> SpeakerConnectionManager.onSessionChangeRequested(
                ownSessionId, manager, sourceSubscribers, listenedSessionRef, publisherSessionRef, incomingId, subscribers, command
            )
            is SetMutedCommand -> mute(command.muted)
            is CameraState -> SpeakerConnectionManager.onCameraSwitch(manager, command)
            is AudioState -> SpeakerConnectionManager.onAudioStateChanged(manager, command)
            is PublishingState -> SpeakerConnectionManager.onPublishingChanged(publisher, command)
            is ConnectionToggle -> SpeakerConnectionManager.onConnectionStateChanged(manager, command)
            is NetworkState -> SpeakerConnectionManager.onNetworkStateChanged(manager, command)
            is SubscriberAudioChange -> SpeakerConnectionManager.onSubscriberAudioToggled(subscribers, command)
            // The service's resetStreams (the screen's switch camera) asks the publisher for the next camera.
            AudioMuteRequest -> SpeakerConnectionManager.onIdleRequested(manager)
            SubscriberStopRequest -> SpeakerConnectionManager.onSessionReset(manager)
            PauseRequest -> SpeakerConnectionManager.onSessionPaused(manager)
            is RetryRequest -> SpeakerConnectionManager.onRetryRequested(manager, command)
            StopRequest, ReleaseCommand -> SpeakerConnectionManager.onConnectionReset(manager, publisher)
            is HandRaiseRequest -> {
                val session = manager.mediaSession.currentSession?.session ?: return
                manager.classroomChannel.send(if (command.isRaised) RaiseHandTask(session) else LowerHandTask(session))
            }
            else -> Unit
        }
    }

    private fun mute(muted: Boolean) {
        if (muted) {
            SpeakerConnectionManager.onMuteAudio(publisher, manager)
        } else {
            SpeakerConnectionManager.onUnmuteAudio(publisher, manager)
        }
    }

    internal fun onResult(result: PublisherCommand) {
        when (result) {
            is SessionConnectRequest -> SpeakerConnectionManager.onSessionConnect(manager, ownSessionId, incomingId, result)
            is StreamStart -> SpeakerConnectionManager.onStartConnection(manager, result)
            is SubscribedToStream -> {
                SpeakerConnectionManager.onStreamCreated(
                    descriptions, subscribers, manager, sourceSubscribers, listenedSessionRef, publisher, incomingId, result
                )
                // The screen's pager shows the participant's stream (its live video view) at once.
                onMediaChanged(result.streamDescription.streamId)
            }
            is StreamDropped -> SpeakerConnectionManager.onStreamDropped(sourceSubscribers, manager, subscribers, publisher, descriptions, result)
            is StreamMediaChange -> SpeakerConnectionManager.onStreamMediaChanged(descriptions, subscribers, manager, result)
            is RemoteSessionChange -> SpeakerConnectionManager.onRemoteSessionChange(manager, ownSessionId, pendingSwitchToken, incomingId, result)
            is SessionError -> SpeakerConnectionManager.onSessionError(manager, result)
            is PublisherEvent -> SpeakerConnectionManager.onPublisherEvent(disconnectJob, publisherConnections, manager, result)
            is SubscriberEvent -> SpeakerConnectionManager.onSubscriberEvent(publisherConnections, disconnectJob, manager, result)
            // A subscribed stream's video went off or on.
            is DisableVideoCommand -> onMediaChanged(result.streamId)
            is VideoDisabledCommand -> onMediaChanged(result.streamId)
            is VideoEnabledNotification -> onMediaChanged(result.streamId)
            is VideoEnabledCommand -> onMediaChanged(result.streamId)
            // The speaker's own camera view, or none, for the screen.
            is ViewCommand -> SpeakerConnectionManager.onViewCommand(manager, result)
            NoViewCommand -> SpeakerConnectionManager.onViewCommand(manager, ViewCommand(null))
            // The camera's zoom (ZoomSettings, ZoomChanged) goes to the screen the way its view does.
            is VideoEvent -> SpeakerConnectionManager.onViewCommand(manager, ViewCommand(result))
            RaiseHandCommand -> manager.collectEvents(HandStateChanged(true))
            LowerHandCommand -> manager.collectEvents(HandStateChanged(false))
            else -> Unit
        }
    }

    /** The stream's description follows its live audio and video (the screen's AudienceStreamChanged). */
    private fun onMediaChanged(streamId: String) {
        val stream = subscribers[streamId]?.subscriber?.stream ?: return
        SpeakerConnectionManager.onStreamMediaChanged(
            descriptions, subscribers, manager, StreamMediaChange(streamId, StreamMediaState(stream.hasAudio(), stream.hasVideo()))
        )
    }

    /**
     * A moderator's signal for this speaker: it reaches the service (commands) and is obeyed here:
     * the microphone follows a mute or unmute, and a forced logout stops publishing.
     */
    private fun onRoomEvent(event: RoomEvent) {
        manager.sendTask(event)
        when (event) {
            is ModeratorStreamingUpdate -> mute(!event.canPublish)
            is SpeakerAudioEnabled -> mute(false)
            is SpeakerAudioDisabled -> mute(true)
            is ModeratorForceLogout, is SpeakerForceLogout -> SpeakerConnectionManager.onConnectionReset(manager, publisher)
            else -> Unit
        }
    }
}

/**
 * The video-SDK side of SpeakerConnectionManager, started by initializeSession under [job]: it
 * connects the speaker's session (AudienceSessionHandler over SessionManager2), subscribes to the
 * room's other streams, publishes the speaker's microphone and camera, sends the hand signals and
 * passes on the moderator's signals. What happens comes back to the loop as results.
 */
object MainLoopLauncher {

    @JvmStatic
    fun launch(
        manager: SpeakerConnectionManager,
        job: Job,
        sessionCommands: Channel<SessionCommand>,
        connectionCommands: Channel<ConnectionCommand>,
        signals: Channel<VideoTaskEvent>,
        listeners: Channel<AudioListenerEvent>,
        updates: Channel<EventUpdate>,
        results: Channel<PublisherCommand>,
        chat: Channel<PublishConnection>,
        requests: Channel<SessionRequest>,
        views: Channel<ViewUpdate>,
        states: Channel<StateUpdate>,
        roomEvents: Channel<RoomEvent>,
        commands: Channel<ConnectionCommand>,
    ): Job {
        val scope = CoroutineScope(manager.coroutineContext + job + CoroutineName("Speaker setup"))
        val tasks = Channel<ConnectionTask>(Channel.UNLIMITED)
        val sessionEvents = Channel<SessionEvent>(Channel.UNLIMITED)
        val signalSessions = Channel<SessionEvent>(Channel.UNLIMITED)
        val levels = Channel<AudioListenerEvent>(Channel.UNLIMITED)
        // The session the speaker publishes into (the room's current one) and the one it listens to.
        val main = AtomicReference<InterprefyOpenTokSession?>()
        val incoming = AtomicReference<InterprefyOpenTokSession?>()

        scope.launch { AudienceSessionHandler(sessionEvents, scope, tasks)() }
        scope.launch { IncomingSignalsTask(signalSessions, scope, roomEvents).run() }
        scope.launch {
            for (command in sessionCommands) {
                when (command) {
                    is SessionSwitchCommand -> {
                        main.set(command.oldSession ?: command.newSession)
                        incoming.set(command.newSession)
                        tasks.send(ConnectTask(main.get()!!, command.newSession))
                    }
                    is SessionConnectCommand -> {
                        incoming.set(command.session)
                        tasks.send(DisconnectTask(command.session))
                    }
                    ClearPublisher -> Unit
                }
            }
        }
        scope.launch {
            for (update in updates) {
                if (update == ClearAllEvent) tasks.send(RegisterTask)
            }
        }
        scope.launch {
            for (event in sessionEvents) {
                val session = main.get()
                val listened = incoming.get()
                when (event) {
                    is SessionConnectedEvent, is SessionReconnectedEvent -> if (session != null && listened != null) {
                        signalSessions.send(SessionAdded(session))
                        results.send(SessionConnectRequest(listened.sessionId))
                    }
                    // The speaker listens to another session now (a language change).
                    is CancelSessionEvent -> results.send(RemoteSessionChange(event.sessionId))
                    is StreamReceivedEvent -> results.send(StreamStart(ConnectionConfig(SubscribeRequest(event.session, event.stream, event.session.isSource))))
                    is StreamDroppedEvent -> results.send(StreamDropped(StreamInfo(event.stream, event.session.isSource)))
                    is ConnectionErrorEvent -> results.send(SessionError(event.error))
                    is SessionChangeErrorEvent -> results.send(SessionError(event.error))
                    else -> Unit
                }
            }
        }
        scope.launch {
            for (request in manager.subscribeChannel) {
                launch {
                    runCatching {
                        suspendCoroutineUninterceptedOrReturn<SubscribedToStream> {
                            SubscriberIdHelper.subscribeToStream(request.context, request.config.request, request.audioEnabled, request.videoEnabled, it)
                        }
                    }.onSuccess { results.send(it) }.onFailure { results.send(SessionError(it)) }
                }
            }
        }
        scope.launch { handleAudioLevelTasks(this, listeners, levels) }
        // The meter of the language listened to: the listeners follow the streams heard (cleared at a language change).
        scope.launch {
            for (level in levels) {
                if (level is AudioLevelEvent) manager.levelFlow.value = level.level
            }
        }
        scope.launch { ClassroomHandSignals.launchClassroomTasks(this, manager.classroomChannel, results) }
        scope.launch { publish(manager, chat, requests, results) }
        // The video of the room's streams the speaker subscribes to: its changes come back as results.
        scope.launch { videoTasksCollector(signals, scope, results) }
        // Nothing on the speaker's side shows these yet; they are taken so their senders never wait.
        scope.launch { for (request in manager.audioChannel) Unit }
        scope.launch { for (view in views) Unit }
        scope.launch { for (state in states) Unit }
        manager.monitorWiFi { manager.sendCommand(it) }
        return job
    }

    /**
     * The speaker's publisher: the manager's asks become publisher tasks (PublisherTasks, one at a
     * time in runPublisherTasks): microphone and camera into the joined session. What the tasks
     * report goes to the loop as results, the published microphone's level to volumeFlow.
     */
    private suspend fun publish(
        manager: SpeakerConnectionManager,
        chat: Channel<PublishConnection>,
        requests: Channel<SessionRequest>,
        results: Channel<PublisherCommand>,
    ) = coroutineScope {
        val tasks = Channel<PublisherTask>(Channel.UNLIMITED)
        // What the tasks report and the microphone's levels, in one channel.
        val reports = Channel<Any>(Channel.UNLIMITED)
        PublisherTasks.launchPublisherTasks(this, tasks, reports, reports)
        launch {
            var published = false
            for (report in reports) {
                when (report) {
                    is AudioLevel -> if (published) manager.volumeFlow.value = report.level
                    // The microphone published or not: its level is followed, or 0.
                    StartCommand -> published = true
                    StopCommand -> {
                        published = false
                        manager.volumeFlow.value = 0f
                    }
                    AudioAttached -> results.send(PublisherEvent(StreamDataConnectionInfo(true)))
                    // With the camera: the screen learns whether and how far it zooms (a new publisher starts at 1x).
                    is AudioVideoAttached -> {
                        results.send(PublisherEvent(StreamDataConnectionInfo(true)))
                        results.send(ZoomSettings(report.isZoomSupported, 1f, report.maxZoom))
                    }
                    is CameraChanged -> results.send(ZoomSettings(report.isZoomSupported, report.zoom, report.maxZoom))
                    is PublisherError -> results.send(SessionError(report.cause ?: IllegalStateException(report.message)))
                    is Notification2 -> results.send(report)
                }
            }
        }
        var attached = false
        try {
            while (true) {
                val action: Any = select {
                    chat.onReceive { it }
                    requests.onReceive { it }
                    manager.speakerActionChannel.onReceive { it }
                }
                when (action) {
                    is AttachAudioVideo -> {
                        // A later session (a reconnect) takes the same publisher.
                        tasks.send(if (attached) ReAttach(action.session) else action)
                        attached = true
                        tasks.send(SetAudioEnabled(action.forAudio))
                        tasks.send(SetVideoEnabled(action.forVideo))
                    }
                    is RemoteMuteAction -> tasks.send(SetAudioEnabled(!action.isMuted))
                    is PublishingAction -> tasks.send(SetVideoEnabled(action.isPublishing))
                    // The camera on or off (the service's setRecording), the next camera, the zoom (setVolume).
                    is ConnectionAction -> tasks.send(SetVideoEnabled(action.isConnected))
                    IdleAction -> tasks.send(SwitchCamera)
                    is RetryAction -> tasks.send(ZoomTo(action.volume))
                    CameraEnabledRequest -> tasks.send(SetVideoEnabled(true))
                    is CameraDisabledRequest -> tasks.send(SetVideoEnabled(false))
                    EnableAudioRequest -> tasks.send(SetAudioEnabled(true))
                    is DisableAudioRequest -> tasks.send(SetAudioEnabled(false))
                    PausePublisherAction -> tasks.send(Pause)
                    ResetAction, ResetTimerAction -> {
                        tasks.send(Release)
                        attached = false
                    }
                    else -> Unit
                }
            }
        } finally {
            tasks.close()
        }
    }
}

/** The classroom's hand signals: raise or lower the hand in a session, one task at a time. */
class ClassroomTasks(private val tasks: EventFlow<ClassroomTask>, private val notifyChannel: kotlinx.coroutines.channels.SendChannel<in PublisherCommand>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val handState = ObjectRef<HandState>()
        for (task in tasks) {
            when (task) {
                is RaiseHandTask -> ClassroomHandSignals.raiseHand(handState, notifyChannel, task.session)
                is LowerHandTask -> ClassroomHandSignals.lowerHand(handState, notifyChannel, task.session)
            }
        }
    }
}

/** A signal of a known type: parsed, and passed on when it names one of the speaker's connections. */
class SignalDispatchTask(
    unused: Any?,
    private val type: String,
    private val data: String?,
    private val connectionIds: Set<String>,
    private val channel: kotlinx.coroutines.channels.SendChannel<RoomEvent>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = RoomEvent.Companion.parseSignal(type, data.orEmpty())
        if (event.getName() in connectionIds) channel.send(event)
    }
}
