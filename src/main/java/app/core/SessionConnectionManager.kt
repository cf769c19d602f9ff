/*
 * Runs the audience side of a floor session and one listened-to session: the public methods push
 * actions, and one coroutine started by initSubscriptions turns actions and results into state,
 * view, session, playback and volume events. initSessionState must run first: it creates the job,
 * binds the flows and connects if needed. initSubscriptions then starts a collector that reports
 * connectionStates to the listener, and the loop that owns the stream maps, the listened-to
 * session id and the pending session id. Those maps and ids are locals of that loop, so the
 * dispatch methods reach them only by forwarding results through sendEvent. The active flag passed
 * to connectionListener is derived from which stream descriptions are stored.
 */
package app.core

import kotlin.Unit
import okio.Source
import android.content.Context
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.opentok.android.Subscriber
import com.opentok.android.VideoRendererStyle
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionConnectionManager(
    context: Context,
    settings: AudienceSettings,
    room: ModelRoom
) : AbstractSessionManager(context, settings, room) {
    /**
     * Called with the active flag each time a handler recomputes it and on every emission of
     * connectionStates; while it is null nobody is told.
     */
    private var connectionListener: ((Boolean) -> Unit)? = null

    fun initSessionState() {
        // A second call finds job already set and throws IllegalStateException from check.
        check(job == null) { "Do not reuse manager instance" }
        // The new job is a child of parentJob, so cancelling parentJob cancels it too.
        job = Job(parentJob)
        bindSessionFlows(this, sessionEvents, viewEvents, volumeEvents, playbackEvents, actions, results)
        if (!connection.isConnected()) {
            connection.connect()
        }
    }

    override fun onCleared() {
        super.onCleared()
        initSessionState()
        initSubscriptions()
    }

    /**
     * @param streamId stream whose video subscription changes
     * @param audio whether the subscription is enabled
     */
    fun subscribeToStream(streamId: String, audio: Boolean) {
        // Only queues the action; the loop looks up the holder by streamId, calls subscribeVideo
        // with the audio flag, and does nothing if no subscriber is stored for that id.
        push(VideoSubscribed(streamId, audio))
    }

    /** The received video on or off: for the streams subscribed from now on and for those subscribed already. */
    override fun setVideoEnabled(enabled: Boolean) {
        super.setVideoEnabled(enabled)
        // After the base class has the flag, the VideoEnabled action makes the loop call
        // subscribeVideo on every stored holder, which is what reaches the streams subscribed
        // already.
        push(VideoEnabled(enabled))
    }

    fun connectToSession(toSessionId: String) {
        // The loop ignores it when toSessionId equals the session already listened to.
        push(IncomingSessionEvent(toSessionId))
    }

    fun disconnectSession() {
        // The loop answers by turning video off on every stored subscriber and setting
        // SecondaryDisconnected; media subscriptions are not touched.
        push(DisconnectEvent)
    }

    fun getConnectionListener(): ((Boolean) -> Unit)? = connectionListener
    fun setConnectionListener(listener: ((Boolean) -> Unit)?) {
        connectionListener = listener
    }

    /**
     * Each emission of connectionStates forwards the current active value, not the emitted state,
     * on the main dispatcher; the listener is read at each emission, so a later
     * setConnectionListener takes effect.
     */
    fun startCollecting(): Job = launch(Dispatchers.Main) {
        connectionStates.collect { connectionListener?.invoke(active) }
    }

    fun initSubscriptions() {
        // The collector starts before the loop, and its returned Job is not kept.
        startCollecting()
        launchInScope {
            // The room's session id is the floor session; a listened session equal to it is never
            // unsubscribed and never added as a second speaker.
            val sourceSessionId = room.sessionId
            val volumeSession = AudienceVolumeSession(this@SessionConnectionManager)
            // Audio-only subscribers by stream id; used for renderer styles and for re-enabling
            // the floor when it is chosen again.
            val sourceStreamIdToSubscriberMap = ConcurrentHashMap<String, Subscriber>()
            // Every subscriber with the session it came from, keyed by stream id, so media can be
            // switched per session.
            val streamIdToSubscriber = ConcurrentHashMap<String, SubscriberHolder>()
            // Descriptions of all subscribed streams; whether any belongs to the listened session
            // decides active.
            val streamIdToDescription = ConcurrentHashMap<String, StreamDescription>()
            // session whose streams are kept subscribed until the switch to it completes
            var pendingSessionId: String? = null
            // Keeps the delayed check launched while switching, so a later resolveSessionState can
            // cancel it.
            var activeCheckJob: Job? = null
            // Reads and writes go through AudienceDelegate, which is given the volume session.
            var connectedIncomingSessionId: String? by AudienceDelegate(null, null, volumeSession)

            fun containsStreamDescription(
                subscriberStreams: ConcurrentHashMap<String, StreamDescription>,
                connectedIncomingSessionId: String?
            ): Boolean {
                // No listened session means no match, so active comes out true. Example: stored
                // streams of sessions A and B with listened session B give true here, so active is
                // false.
                if (connectedIncomingSessionId == null) return false
                return subscriberStreams.values.any { it.sessionId == connectedIncomingSessionId }
            }

            fun setSubscriptionEnabledForSession(sessionId: String, enabled: Boolean) {
                // Only subscribers of the given session change; holders of other sessions keep
                // their media state.
                streamIdToSubscriber.values
                    .filter { it.sessionId == sessionId }
                    .forEach { subscribeMedia(it.subscriber, enabled) }
            }

            suspend fun resolveSessionState(delayed: Boolean = false) {
                // started is read on Dispatchers.Default; until it is true nothing is recomputed
                // and the listener is not called.
                val ready = withContext(Dispatchers.Default) { started.get() }
                if (ready) {
                    // While switching, active means no stream at all is stored; otherwise only
                    // streams of the listened session count.
                    if (volumeSession.switching) {
                        // Any earlier delayed check is cancelled first, so only the newest one is
                        // kept in activeCheckJob.
                        activeCheckJob?.cancel()
                        if (delayed) {
                            // With delayed set, the decision goes to BgMusicToggleCoroutine on the
                            // main dispatcher with the description map, and active is not set
                            // here.
                            activeCheckJob = launch(Dispatchers.Main) {
                                BgMusicToggleCoroutine(this@SessionConnectionManager, streamIdToDescription)()
                            }
                        } else {
                            active = streamIdToDescription.isEmpty()
                            connectionListener?.invoke(active)
                        }
                    } else {
                        active = !containsStreamDescription(streamIdToDescription, connectedIncomingSessionId)
                        connectionListener?.invoke(active)
                    }
                }
            }

            // Moves to ConnectingToSession and asks for a switch from the primary session to the
            // session this event names.
            fun SessionStartedEvent.onSessionStarted() {
                state(ConnectingToSession)
                val previous = sessions.primarySession()
                val current = sessions.sessionFor(sessionId)
                session(SecondarySessionSwitch(previous, current))
            }

            fun disableVideoSubscriptions() {
                // Only video is turned off; each holder stays in the map, so VideoEnabled or
                // VideoSubscribed can turn it on again.
                for (holder in streamIdToSubscriber.values) {
                    subscribeVideo(holder.subscriber, false)
                }
                state(SecondaryDisconnected())
            }

            suspend fun SourceUpdateEvent.handleSourceSessionUpdate() {
                // The session type is updated before resolveSessionState reads
                // volumeSession.switching.
                volumeSession.updateSessionType(sessionType)
                resolveSessionState()
            }

            fun ConnectionChangedEvent.notifyConnectionChanged() {
                // Same rule as resolveSessionState but with no started check and no delay; a lost
                // connection always gives false.
                active = if (connected) {
                    if (volumeSession.switching) {
                        streamIdToDescription.isEmpty()
                    } else {
                        !containsStreamDescription(streamIdToDescription, connectedIncomingSessionId)
                    }
                } else {
                    false
                }
                connectionListener?.invoke(active)
            }

            fun connectSecondary() {
                // Throws IllegalStateException when no session has been chosen yet; the !! below
                // relies on this check.
                check(connectedIncomingSessionId != null) {
                    "connectedIncomingSessionId is NULL. This should not happens"
                }
                state(ConnectionToSecondarySession)
                val previous = sessions.primarySession()
                val current = sessions.sessionFor(connectedIncomingSessionId!!)
                session(SecondarySessionSwitch(previous, current))
                volumeSession.connectSecondary()
            }

            suspend fun ReconnectContinuation.reconnectToSession() {
                // started is set before resolveSessionState, so that call does recompute active
                // instead of returning early.
                started.set(true)
                connectedIncomingSessionId = sessionId
                state(StartingState)
                resolveSessionState()
                // The floor is always added as a speaker and the listened session only when it
                // differs, so the floor is not added twice.
                addSpeaker(sourceSessionId)
                if (sessionId != sourceSessionId) {
                    addSpeaker(sessionId)
                }
            }

            fun SessionStoppedEvent.onSessionStopped() {
                // With started cleared, later resolveSessionState calls do nothing until the next
                // reconnect sets it again.
                started.set(false)
                state(SessionFinished.from(this))
            }

            suspend fun SwitchSecondaryEvent.switchSecondarySession() {
                connectedIncomingSessionId = sessionId
                state(SwitchSecondarySessionEvent())
                resolveSessionState()
                if (sessionId != sourceSessionId) {
                    addSpeaker(sessionId)
                }
                // pendingSessionId is cleared only after the switch, so from here on only
                // connectedIncomingSessionId lets new subscribers get media.
                pendingSessionId = null
            }

            suspend fun StreamEnded.handleStreamEnded() {
                state(StreamFinished)
                resolveSessionState()
            }

            fun RequestPublisherView.requestPublisherView() {
                view(PublisherViewRequest(context, publisher, false, true))
            }

            suspend fun RemoveSubscriberEvent.removeSubscriber() {
                val streamId = stream.stream.streamId

                // For a media stream the audio-only subscriber is taken and both subscriber maps
                // drop the id; otherwise only the holder map does.
                val subToDetach = if (stream.media) {
                    sourceStreamIdToSubscriberMap.remove(streamId).also { streamIdToSubscriber.remove(streamId) }
                } else {
                    streamIdToSubscriber.remove(streamId)?.subscriber
                }

                // The volume session and view are told of the removal even when no subscriber was
                // stored.
                detachView(subToDetach)

                volumeSession.removeSubscription(streamId)
                view(StreamViewRemoved(streamId))

                // With no stored description the method returns here, without StreamDeleted and
                // without recomputing active.
                val description = streamIdToDescription.remove(streamId) ?: return
                state(StreamDeleted(description))
                resolveSessionState(false)
            }

            fun SubscribedToStream.onSubscribedToStream() {
                // active is cleared on every new subscription without calling the listener; the
                // next resolve or connection change sets it again.
                active = false
                val (subscriber, description) = this
                // The previous description is read before it is overwritten, so isViewReplaced can
                // compare it with the new subscriber.
                val old = streamIdToDescription[description.streamId]
                streamIdToDescription[description.streamId] = description
                streamIdToSubscriber[description.streamId] = SubscriberHolder(description.sessionId, subscriber)
                attachView(subscriber.renderer)

                if (description.audioOnly) {
                    if (isViewReplaced(old, subscriber)) {
                        state(StreamChanged(description))
                    }
                    sourceStreamIdToSubscriberMap[description.streamId] = subscriber
                    volume(VolumeSubscriberStored(description.streamId, subscriber))
                }

                // Streams of a session that is neither listened to nor pending get media off.
                // Example: listened A, pending B; a stream of C is muted while a stream of B is
                // played at once.
                if (description.sessionId != connectedIncomingSessionId && description.sessionId != pendingSessionId) {
                    subscribeMedia(subscriber, false)
                } else {
                    subscribeMedia(subscriber, true)
                    // Audio-only streams play as the floor source, others as the secondary target.
                    val target = if (description.audioOnly) SubscriberTarget.Source else SubscriberTarget.Secondary
                    "handleResultSubscribedToStream, target: $target"
                    playback(PlaybackTarget(target, subscriber))
                }
                volumeSession.applySubscription(description.sessionId, subscriber)
            }

            // The network is back after a loss: the floor and the listened session connect anew (disconnect, 1 s, connect).
            fun reconnectToIncomingSession() = connectedIncomingSessionId?.let {
                // The active session is released before the reconnect is requested; with no
                // listened session nothing happens and the result is null.
                sessions.releaseActiveSession()
                session(ReconnectedEvent(sessions.primarySession(), sessions.sessionFor(it)))
            }

            fun ConnectionLostEvent.onConnectionLost() {
                state(ConnectionLost)
            }

            fun StreamUpdatedEvent.onStreamUpdated() {
                val streamDescription = streamIdToDescription[streamId]
                val subscriber = streamIdToSubscriber[streamId]?.subscriber
                // Nothing changes unless a description and a subscriber are both stored and
                // isMediaChanged reports a difference; the new flags come from the subscriber's
                // live stream.
                if (streamDescription != null && subscriber != null && isMediaChanged(streamDescription, subscriber)) {
                    val stream = subscriber.stream
                    val hasVideo = stream.hasVideo()
                    val hasAudio = stream.hasAudio()
                    val updated = streamDescription.copy(
                        hasAudio = hasAudio,
                        hasVideo = hasVideo,
                        view = subscriber.view,
                    )
                    streamIdToDescription[streamId] = updated
                    state(StreamChanged(updated))
                    // quality comes from the event and is published only when the media changed.
                    streamQuality.value = quality
                }
            }

            fun RendererStyle.updateRendererStyles() {
                // fill chooses VIDEO_FILL, otherwise VIDEO_FIT; only audio-only subscribers are
                // restyled.
                val style = if (fill) VideoRendererStyle.VIDEO_FILL else VideoRendererStyle.VIDEO_FIT
                sourceStreamIdToSubscriberMap.values.map(Subscriber::getRenderer).forEach {
                    applyStyle(it, style)
                }
            }

            fun Stop.onSessionCleanup() {
                // started is cleared first so resolveSessionState stops recomputing while views
                // and volume state are torn down.
                started.set(false)
                session(ViewsCleanup)
                playback(BackgroundMusicStopped)
                volumeSession.clear()
            }

            fun VideoSubscribed.setVideoSubscribed() {
                streamIdToSubscriber[streamId]?.subscriber?.let { subscribeVideo(it, enabled) }
            }

            fun IncomingSessionEvent.handleSourceSessionChanged() {
                // Choosing the session already listened to does nothing, not even stopping
                // background music.
                if (sessionId == connectedIncomingSessionId) return

                // The old listened session loses media, and is unsubscribed unless it is the
                // floor, whose streams stay subscribed.
                if (connectedIncomingSessionId != null) {
                    setSubscriptionEnabledForSession(connectedIncomingSessionId!!, false)
                    if (connectedIncomingSessionId != sourceSessionId) {
                        unsubscribe(connectedIncomingSessionId)
                    }
                }
                playback(BackgroundMusicStopped)
                // Going back to the floor re-enables and replays every stored audio-only
                // subscriber at once; another session only sets SecondarySessionSelected and waits
                // for its streams.
                if (sessionId != sourceSessionId) {
                    state(SecondarySessionSelected)
                } else {
                    for (subscriber in sourceStreamIdToSubscriberMap.values) {
                        subscribeMedia(subscriber, true)
                        playback(PlaybackTarget(SubscriberTarget.Source, subscriber))
                    }
                }
                session(SourceSessionChanged(sessions.sessionFor(sessionId)))
                // connectedIncomingSessionId is not changed here; pendingSessionId lets the new
                // session's streams get media until SwitchSecondaryEvent makes it the listened
                // one.
                pendingSessionId = sessionId
            }

            // Actions are collected in a child coroutine so both flows are read at the same time.
            launch {
                actions.collect { action ->
                    when (action) {
                        is VideoSubscribed -> action.setVideoSubscribed()
                        is VideoEnabled -> streamIdToSubscriber.values.forEach { subscribeVideo(it.subscriber, action.enabled) }
                        is IncomingSessionEvent -> action.handleSourceSessionChanged()
                        DisconnectEvent -> disableVideoSubscriptions()
                        else -> Unit
                    }
                }
            }

            // This collector suspends the scope's coroutine for as long as results flow; results
            // are handled one at a time, and unmatched ones are ignored.
            results.collect { result ->
                when (result) {
                    is SessionStartedEvent -> result.onSessionStarted()
                    is SourceUpdateEvent -> result.handleSourceSessionUpdate()
                    is ConnectionChangedEvent -> result.notifyConnectionChanged()
                    InitSecondaryEvent -> connectSecondary()
                    is ReconnectContinuation -> result.reconnectToSession()
                    is SessionStoppedEvent -> result.onSessionStopped()
                    is SwitchSecondaryEvent -> result.switchSecondarySession()
                    is StreamEnded -> result.handleStreamEnded()
                    is RequestPublisherView -> result.requestPublisherView()
                    is RemoveSubscriberEvent -> result.removeSubscriber()
                    is SubscribedToStream -> result.onSubscribedToStream()
                    is ConnectionLostEvent -> result.onConnectionLost()
                    ReconnectToIncomingEvent -> reconnectToIncomingSession()
                    is StreamUpdatedEvent -> result.onStreamUpdated()
                    is RendererStyle -> result.updateRendererStyles()
                    is Stop -> result.onSessionCleanup()
                    else -> Unit
                }
            }
        }
    }

    /*
     * The dispatch that AudienceTaskResultHandler calls, from a version of this manager whose
     * loop handed its state in (the floor's session id, the listened-to session, the volume
     * session, the delayed check's job, the pending session and the stream maps): here that state
     * is the results loop's own (initSubscriptions), so each result goes to that loop.
     */
    fun dispatchReconnect(sourceSessionId: String, incomingSessionId: ReadWriteProperty<Any, String?>,
        volumeSession: AudienceVolumeSession, activeCheckJob: ObjectRef<Job?>,
        streams: ConcurrentHashMap<String, StreamDescription>, result: ReconnectResult) = sendEvent(result)

    fun dispatchSourceOnlyStarted(volumeSession: AudienceVolumeSession, activeCheckJob: ObjectRef<Job?>,
        streams: ConcurrentHashMap<String, StreamDescription>, incomingSessionId: ReadWriteProperty<Any, String?>,
        result: SourceOnlyStartedResult) = sendEvent(result)

    fun dispatchSwitchSecondary(sourceSessionId: String, pendingSessionId: ObjectRef<String?>,
        incomingSessionId: ReadWriteProperty<Any, String?>, volumeSession: AudienceVolumeSession,
        activeCheckJob: ObjectRef<Job?>, streams: ConcurrentHashMap<String, StreamDescription>,
        result: SwitchSecondaryResult) = sendEvent(result)

    /**
     * Forwarded like the others; the loop clears started and sets SessionFinished from it.
     */
    fun dispatchSessionStopped(result: SessionStoppedResult) = sendEvent(result)

    fun dispatchPublisherView(result: PublisherViewResult) = sendEvent(result)

    /**
     * Only result reaches sendEvent; onSubscribedToStream in the loop fills the maps itself.
     */
    fun dispatchSubscribed(streams: ConcurrentHashMap<String, StreamDescription>,
        holders: ConcurrentHashMap<String, SubscriberHolder>, sourceSubscribers: ConcurrentHashMap<String, Subscriber>,
        pendingSessionId: ObjectRef<String?>, volumeSession: AudienceVolumeSession,
        incomingSessionId: ReadWriteProperty<Any, String?>, result: SubscribedResult) = sendEvent(result)

    fun dispatchStreamEnded(result: StreamEndedResult) = sendEvent(result)

    fun dispatchRemoveSubscriber(sourceSubscribers: ConcurrentHashMap<String, Subscriber>,
        holders: ConcurrentHashMap<String, SubscriberHolder>, volumeSession: AudienceVolumeSession,
        streams: ConcurrentHashMap<String, StreamDescription>, activeCheckJob: ObjectRef<Job?>,
        incomingSessionId: ReadWriteProperty<Any, String?>, result: RemoveSubscriberResult) = sendEvent(result)

    fun dispatchStreamUpdated(streams: ConcurrentHashMap<String, StreamDescription>,
        holders: ConcurrentHashMap<String, SubscriberHolder>, result: StreamUpdatedResult) = sendEvent(result)
}
