/*
 * Manages one audience listener's connection. Every request and video-SDK report goes through
 * handleEvent, which the loop started by launchAudienceLoop calls for one event at a time. Its
 * handlers keep three concurrent maps of streams and subscribers, the listened-to session ids and
 * the volume session in step. Subscribers of the listened-to sessions get audio and are announced
 * with SubscriberAdded, while all others are muted. After connect, speaker and stream-removal
 * events, connectionStatus and the background-music job are worked out again and
 * onConnectionChanged receives audioOn. onInit must run once: it builds the session job before the
 * loop starts.
 */
package app.core

import kotlin.Unit
import okio.Source
import android.content.Context
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.opentok.android.Subscriber
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Audience-specific session manager. Handles:
 *  - Single user connection to one session.
 *  - Source/Secondary switching logic.
 *  - Disconnections.
 */
class AudienceConnectionManager(
    context: Context,
    settings: AudienceSettings,
    room: ModelRoom,
) : AbstractSessionManager(context, settings, room) {

    private val volumeSession = AudienceVolumeSession(this)
    /**
     * Session whose subscribers are audible; switchToSourceSession, beginSessionAsSpeaker and
     * startSessionConnection assign it, and the connection status checks whether any stream
     * belongs to it.
     */
    private var connectedIncomingSessionId by AudienceDelegate(null, null, volumeSession)
    /**
     * Target of the last switch; startSessionConnection sets it back to null, so after a plain
     * connect only connectedIncomingSessionId decides audibility.
     */
    private var sessionId: String? = null
    var onConnectionChanged: ((Boolean) -> Unit)? = null

    /**
     * Every subscribed stream, keyed by stream id and paired with its session, so
     * setSubscribeToAudioForSession can find a session's subscribers.
     */
    private val streamIdToSubscriber = ConcurrentHashMap<String, SubscriberHolder>()
    private val streamIdToDescription = ConcurrentHashMap<String, StreamDescription>()
    /**
     * Only the floor's subscribers; a stream here is also in streamIdToSubscriber, and removal
     * clears both.
     */
    private val sourceStreamIdToSubscriber = ConcurrentHashMap<String, Subscriber>()
    /**
     * The running background-music toggle; it is cancelled before each new evaluation, so at most
     * one toggle launched here runs at a time.
     */
    private var bgMusicSwitchJob: Job? = null

    init {
        // Once auto-volume turns the interpreter on (the floor muted), the floor's streams are no longer listened to.
        volumeSession.setOnSecondaryAudioEnabled(UnsubscribeAllAction(sourceStreamIdToSubscriber, this)::unsubscribeAll)
    }

    private val sourceSessionId: String
        get() = room.sessionId

    override fun onInit() {
        super.onInit()
        // The session job must exist before the loop starts handling events that use it.
        initializeSession()
        startMainLoop()
    }

    fun startMainLoop() {
        launchAudienceLoop()
        setOnConnectionStatusListener { connected ->
            sendEvent(ConnectionStatusEvent(connected))
        }
    }

    fun initializeSession() {
        // A second call throws IllegalStateException, because sessionJob is never cleared.
        check(sessionJob == null) { "Do not reuse manager instance" }
        // As a SupervisorJob, the failure of one child coroutine does not cancel the other
        // children under it.
        sessionJob = SupervisorJob(parentJob)
        handleConnectionToAudienceSession(
            this,
            sessionJob!!,
            sessionStateFlow,
            subscriberStateFlow,
            connectionFlow,
            audioStateFlow,
            streamFlow,
        )
        if (!playbackController.isStarted()) {
            playbackController.start()
        }
    }

    fun requestSessionSwitch(toSessionId: String) {
        // The switch is not done here; it runs in switchToSourceSession when the loop takes this
        // event, in order with the other events.
        sendEvent(SessionSwitchRequested(toSessionId))
    }

    private suspend fun removeStreamAndSubscriber(removeStreamEvent: RemoveStreamEvent) {
        val stream = removeStreamEvent.streamDescription
        val streamId = stream.stream.streamId
        // Floor streams are taken from both maps and regular ones only from streamIdToSubscriber,
        // so either way the stream id leaves the holder map.
        val subscriber = if(stream.subscribedToSource) sourceStreamIdToSubscriber.remove(streamId).also { streamIdToSubscriber.remove(streamId) } else
            streamIdToSubscriber.remove(streamId)?.subscriber
        releaseSubscriber(subscriber)
        volumeSession.removeStream(streamId)
        emitStreamEvent(UnsubscribeAction(streamId))
        // A stream id already removed has no description, so a repeated remove event stops here
        // and does not emit StreamRemovedEvent or re-check the connection status a second time.
        val streamDescription = streamIdToDescription.remove(streamId) ?: return
        updateState(StreamRemovedEvent(streamDescription))
        enableOrDisableBgMusicDelayed(false)
    }

    private fun addSubscriberStream(addSubscriber: SubscribedToStream) {
        // Any new stream marks the listener as not yet connected; the status is set again from the
        // stream maps by the next status evaluation.
        connectionStatus = false
        val subscriber = addSubscriber.subscriber
        val description = addSubscriber.description
        val prev = streamIdToDescription[description.streamId]
        streamIdToDescription[description.streamId] = description
        streamIdToSubscriber[description.streamId] = SubscriberHolder(description.session, subscriber)
        if(description.isSource) {
            // Reported only for a new floor stream or a change in audio: a previous description
            // with hasAudio true and a stream whose hasAudio() is now false emits
            // SourceAudioChanged, while a repeat with the same value does not.
            if (prev == null || prev.hasAudio != subscriber.stream.hasAudio()) {
                updateState(SourceAudioChanged(description))
            }
            sourceStreamIdToSubscriber[description.streamId] = subscriber
        }
        // Only the incoming session and the switched-to session are audible.
        if (description.session == connectedIncomingSessionId || description.session == sessionId) {
            // The flag is written only when it differs, so a subscriber that already has the
            // wanted state is left untouched.
            if(!subscriber.subscribeToAudio) {
                subscriber.subscribeToAudio = true
            }
            val ref = if(description.isSource) TargetRef.Source else TargetRef.Secondary
            emitSubscriberEvent(SubscriberAdded(ref, subscriber))
        }
        else {
            if(subscriber.subscribeToAudio) {
                subscriber.subscribeToAudio = false
            }
        }
        volumeSession.addSubscriber(description.session, subscriber)
    }

    private fun dropStream() {
        updateState(SecondaryStreamDropped)
    }

    private fun disconnectSession(sessionDisconnected: SessionDisconnectedEvent) {
        isSpeaker.set(false)
        emitSessionEvent(SessionDisconnectingState)
        emitSubscriberEvent(ClearAllListenersEvent)
        volumeSession.reset()
    }

    private fun onSessionConnected(connectedState: SessionConnected) {
        emitStreamEvent(ConnectionLoopEvent(context, connectedState.connectionInfo, false, true))
    }

    private suspend fun enableOrDisableBgMusicDelayed(
        isEnabled: Boolean
    ) {
        // isConnected runs on the IO dispatcher, and this coroutine suspends until it returns.
        val connected = withContext(Dispatchers.IO) {
            isConnected()
        }
        if (connected) {
            // With switching, a removal or speaker change only checks whether any stream is left;
            // without switching, status is true when no stream belongs to the incoming session.
            if(volumeSession.supportsSwitching()) {
                bgMusicSwitchJob?.cancel()
                if (isEnabled) {
                    // Launched on the Default dispatcher so the event loop continues while the
                    // toggle runs; the cancel above stops the previous toggle first.
                    bgMusicSwitchJob = launch(Dispatchers.Default) {
                        BgMusicToggleCoroutine2(this@AudienceConnectionManager, streamIdToDescription).toggleBgMusic()
                    }
                } else {
                    connectionStatus = streamIdToDescription.isEmpty()
                    onConnectionChanged?.invoke(audioOn)
                }
            }
            else {
                // Example: streams from sessions A and B with incoming session A gives false; with
                // only B left it gives true.
                connectionStatus = !containsStreamId(connectedIncomingSessionId, streamIdToDescription)
                onConnectionChanged?.invoke(audioOn)
            }
        }
    }

    private fun reconnectToIncomingSession() {
        // Throws IllegalStateException when no incoming session is set; the later non-null
        // assertion relies on this check.
        checkNotNull(connectedIncomingSessionId) {
            "connectedIncomingSessionId is NULL. This should not happens"
        }

        updateState(ReconnectStartedEvent)
        // The active session is released first, so prevSession is whatever the provider reports
        // after that release.
        openTokSessionProvider.releaseActiveSession()

        val prevSession = openTokSessionProvider.currentSession()
        val newSession = openTokSessionProvider.getSession(connectedIncomingSessionId!!)

        emitSessionEvent(ReconnectedEvent(prevSession, newSession))
        volumeSession.onReconnect()
    }

    private fun switchToSourceSession(
        switch: SessionSwitchRequested,
    ) {
        // Switching to the session already listened to does nothing, so no listeners are cleared
        // and no usage is counted again.
        if (switch.targetSessionId == connectedIncomingSessionId) return

        if (connectedIncomingSessionId != null) {
            // The old session is muted before its id is cleared, because its subscribers are found
            // by that id.
            setSubscribeToAudioForSession(connectedIncomingSessionId!!, false)
            clearSessionId(connectedIncomingSessionId)
        }
        emitSubscriberEvent(ClearAllListenersEvent)
        // Only the room's own session is the floor; any other target reports
        // SourceSessionNotFound, yet the code below still switches to it.
        if (switch.targetSessionId != sourceSessionId) {
            updateState(SourceSessionNotFound)
        } else {
            // Floor subscribers are unmuted and announced again, because ClearAllListenersEvent
            // above dropped every listener.
            sourceStreamIdToSubscriber.values.forEach { sub ->
                if(!sub.subscribeToAudio) {
                    sub.subscribeToAudio = true
                }
                emitSubscriberEvent(
                        SubscriberAdded(
                            TargetRef.Source,
                            sub
                        )
                    )
            }
        }

        val nextSession = openTokSessionProvider.getSession(switch.targetSessionId)
        emitSessionEvent(SessionSwitched(nextSession))
        // Both ids point at the target afterwards, so streams that arrive later from it are
        // audible in addSubscriberStream.
        this.sessionId = switch.targetSessionId; connectedIncomingSessionId = sessionId
        // The user listens to the switched-to session now: its usage is counted.
        addSpeaker(switch.targetSessionId)
    }

    private fun containsStreamId(sessionId: String?, map: ConcurrentHashMap<String, StreamDescription>): Boolean {
        if (sessionId == null) return false
        // Linear scan over all descriptions; a null session id never matches.
        return map.values.firstOrNull { it.session == sessionId } != null
    }

    private fun swapSessions(swap: SwapSessionsEvent) {
        updateState(SwapStartedEvent)
        val prevSession = openTokSessionProvider.currentSession()
        val nextSession = openTokSessionProvider.getSession(swap.nextSessionId)
        emitSessionEvent(SessionsSwapped(prevSession, nextSession))
    }

    private suspend fun updateSpeakerStream(change: SpeakerChangedEvent) {
        volumeSession.setSpeakerSession(change.speakerSessionId)
        enableOrDisableBgMusicDelayed(false)
    }

    private fun updateConnectionStatus(status: ConnectionStatusEvent) {
        // The same rule as the status branch of enableOrDisableBgMusicDelayed, but taken from the
        // event instead of from isConnected, and a disconnect always yields false.
        connectionStatus = if (status.connected) {
            if(volumeSession.supportsSwitching()) {
                streamIdToDescription.isEmpty()
            } else !containsStreamId(connectedIncomingSessionId, streamIdToDescription)
        } else {
            false
        }
        onConnectionChanged?.invoke(audioOn)
    }

    private suspend fun beginSessionAsSpeaker(begin: BeginSpeakerEvent) {
        isSpeaker.set(true)
        // The speaking session becomes the audible one before the status is evaluated, so its
        // streams count in containsStreamId.
        connectedIncomingSessionId = begin.sessionId
        updateState(BeginSpeakerState)
        enableOrDisableBgMusicDelayed(true)
        emitSessionId(begin.sessionId)
    }

    private fun endSessionAsSpeaker(end: EndSpeakingEvent) {
        isSpeaker.set(false)
        updateState(EndSpeakingState.from(end))
    }

    private suspend fun startSessionConnection(connect: ConnectEvent) {
        connectedIncomingSessionId = connect.sessionId
        updateState(ConnectingState())
        enableOrDisableBgMusicDelayed(true)
        emitSessionId(connect.sessionId)
        // Cleared after the id is emitted, so streams of an earlier switch target stop being
        // audible.
        sessionId = null
    }

    private suspend fun beginConnecting(connect: ConnectAndStartEvent) {
        // Marks the listener as speaker without changing connectedIncomingSessionId, so audibility
        // still follows the earlier session.
        isSpeaker.set(true)
        updateState(StartingState)
        enableOrDisableBgMusicDelayed(true)
    }

    private fun setSubscribeToAudioForSession(
        sessionId: String,
        enabled: Boolean,
    ) {
        // The list is collected before the flags are written, and only subscribers whose flag
        // differs from the wanted value are changed.
        val toggle = streamIdToSubscriber.values.filter { it.session == sessionId && it.subscriber.subscribeToAudio != enabled }
        (toggle).forEach { subscriberHolder ->
            subscriberHolder.subscriber.subscribeToAudio = enabled
        }
    }

    fun launchAudienceLoop(): Job = launch(Dispatchers.Default + CoroutineName("Audience Main Loop")) {
        // Each event is handled fully, with its suspensions, before the next one is taken, so the
        // plain var fields are never changed by two handlers at once.
        for (event in events) handleEvent(event)
    }

    /** One event of the loop: a request or what the video-SDK side reports. */
    suspend fun handleEvent(event: Any) {
        // Event types not listed here are ignored.
        when (event) {
            is SessionSwitchRequested -> switchToSourceSession(event)
            is SwapSessionsEvent -> swapSessions(event)
            is SpeakerChangedEvent -> updateSpeakerStream(event)
            is ConnectionStatusEvent -> updateConnectionStatus(event)
            is ReconnectToIncomingEvent -> reconnectToIncomingSession()
            is BeginSpeakerEvent -> beginSessionAsSpeaker(event)
            is EndSpeakingEvent -> endSessionAsSpeaker(event)
            is ConnectEvent -> startSessionConnection(event)
            is ConnectAndStartEvent -> beginConnecting(event)
            is SessionConnected -> onSessionConnected(event)
            is RemoveStreamEvent -> removeStreamAndSubscriber(event)
            is SubscribedToStream -> addSubscriberStream(event)
            is StreamDropEvent -> dropStream()
            is SessionDisconnectedEvent -> disconnectSession(event)
            else -> Unit
        }
    }

    /*
     * The dispatch that AudienceEventLoopCoroutine calls, from a version of this manager whose
     * loop kept the streams, subscribers, listened-to session and background-music job and handed
     * them in: here they are this manager's own fields, so each command goes to its handler.
     */
    suspend fun beginSessionAsSpeakerDispatch(incomingSessionId: ReadWriteProperty<Any, String?>,
        volumeSession: AudienceVolumeSession, bgMusicSwitchJob: ObjectRef<Job?>,
        streams: ConcurrentHashMap<String, StreamDescription>, command: BeginSpeakingCommand) = handleEvent(command)

    /**
     * Like the other methods with command parameters, it passes only the command to handleEvent.
     */
    suspend fun connectAndStart(volumeSession: AudienceVolumeSession, bgMusicSwitchJob: ObjectRef<Job?>,
        streams: ConcurrentHashMap<String, StreamDescription>, incomingSessionId: ReadWriteProperty<Any, String?>,
        command: ConnectAndStartCommand) = handleEvent(command)

    suspend fun connectSession(sessionId: ObjectRef<String?>, incomingSessionId: ReadWriteProperty<Any, String?>,
        volumeSession: AudienceVolumeSession, bgMusicSwitchJob: ObjectRef<Job?>,
        streams: ConcurrentHashMap<String, StreamDescription>, command: ConnectSessionCommand) = handleEvent(command)

    suspend fun endSpeaking(command: EndSpeakingCommand) = handleEvent(command)

    suspend fun notifySessionConnected(command: SessionConnectedCommand) = handleEvent(command)

    suspend fun addSubscriberStream(streams: ConcurrentHashMap<String, StreamDescription>,
        holders: ConcurrentHashMap<String, SubscriberHolder>, sourceSubscribers: ConcurrentHashMap<String, Subscriber>,
        sessionId: ObjectRef<String?>, volumeSession: AudienceVolumeSession,
        incomingSessionId: ReadWriteProperty<Any, String?>, command: SubscribedToStream) = handleEvent(command)

    suspend fun dropStream(command: DropStreamCommand) = handleEvent(command)

    companion object {
        // Kept in the companion, so the manager is a parameter and receives the command through
        // handleEvent.
        suspend fun removeStreamAndSubscriber(sourceSubscribers: ConcurrentHashMap<String, Subscriber>,
            holders: ConcurrentHashMap<String, SubscriberHolder>, manager: AudienceConnectionManager,
            volumeSession: AudienceVolumeSession, streams: ConcurrentHashMap<String, StreamDescription>,
            bgMusicSwitchJob: ObjectRef<Job?>, incomingSessionId: ReadWriteProperty<Any, String?>,
            command: RemoveStreamCommand) = manager.handleEvent(command)
    }
}

/*
 * The handlers of eventLoopCoroutine (EventLoopCoroutine.kt), a loop that kept the manager's state
 * and handed it in: this manager keeps it itself and takes its requests, what its video-SDK side
 * reports and its sessions' disconnects on one channel (events), so both hand the event to it.
 */
fun sessionHandler(manager: AudienceConnectionManager, sourceSessionId: String,
    sourceSubscribers: ConcurrentHashMap<String, Subscriber>, sessionId: ObjectRef<String?>,
    incomingSessionId: ReadWriteProperty<Any, String?>, holders: ConcurrentHashMap<String, SubscriberHolder>,
    volumeSession: AudienceVolumeSession, streams: ConcurrentHashMap<String, StreamDescription>,
    bgMusicSwitchJob: ObjectRef<Job?>): suspend (Any) -> Unit = manager::handleEvent

/**
 * Returns the manager's own dispatch, so events go through the same handlers as the loop.
 */
fun connectionHandler(manager: AudienceConnectionManager,
    volumeSession: AudienceVolumeSession): suspend (Any) -> Unit = manager::handleEvent

/** Auto-volume turned the floor on again: its streams are listened to again (UnsubscribeAllAction undone). */
fun enabledHandler(sourceSubscribers: ConcurrentHashMap<String, Subscriber>, manager: AudienceConnectionManager): () -> Unit = {
    sourceSubscribers.values.forEach { manager.emitSubscriberEvent(SubscriberAdded(TargetRef.Source, it)) }
}
