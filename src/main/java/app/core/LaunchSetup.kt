/*
 * Runs the loops of one setup in a single scope. The update loop turns each session update into a
 * connection task and stores the latest incoming/outgoing pair in a shared atomic reference. The
 * session-event loop and the level loop read that pair to shape their results. A subscribe loop
 * serves stream requests, and publish owns the user's publisher. Each for loop runs until its
 * channel closes or the returned job is cancelled.
 */
package app.core

import com.opentok.android.InterprefyOpenTokSession
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The video-SDK side of RoomSessionManager's session loop, started by initManager under [job]:
 * it connects the sessions the manager asks for (AudienceSessionHandler over SessionManager2),
 * subscribes to their streams, publishes the user's microphone and follows audio levels. What
 * happens comes back to the manager as results (SessionLoop reads them).
 */
object LaunchSetup {

    /** The incoming (listened-to) and outgoing (spoken-into) sessions of the latest request. */
    private class Pair(val incoming: InterprefyOpenTokSession, val outgoing: InterprefyOpenTokSession)

    @JvmStatic
    fun launchSetup(
        manager: RoomSessionManager,
        job: Job,
        streams: Channel<AudioListenerEvent>,
        audio: Channel<AudioRequest>,
        signals: Channel<VideoTaskEvent>,
        updates: Channel<EventUpdate>,
        frames: Channel<AudioLevel>,
        connectionEvents: Channel<ConnectionEvent>,
        chat: Channel<PublishConnection>,
        results: Channel<PublisherCommand>,
    ): Job {
        /**
         * Adding job after the manager's context replaces that context's Job, so every launch
         * below is a child of job and is cancelled with it.
         */
        val scope = CoroutineScope(manager.coroutineContext + job + CoroutineName("Interpreter setup"))
        /**
         * These channels are unbounded, so sends never suspend and a forwarding loop cannot stall
         * on a slow reader.
         */
        val tasks = Channel<ConnectionTask>(Channel.UNLIMITED)
        val sessionEvents = Channel<SessionEvent>(Channel.UNLIMITED)
        val levels = Channel<AudioListenerEvent>(Channel.UNLIMITED)
        /**
         * The update loop writes this, and the session-event and level loops read it from other
         * coroutines; null until the first update.
         */
        val sessions = AtomicReference<Pair?>()

        /**
         * The handler is given the task channel that the update loop fills and the event channel
         * that the session-event loop reads.
         */
        scope.launch { AudienceSessionHandler(sessionEvents, scope, tasks)() }
        scope.launch {
            for (update in updates) {
                when (update) {
                    is SessionsSwitched -> update.connect(update.incoming, update.outgoing, tasks) { sessions.set(it) }
                    is SessionsConnected -> update.connect(update.incoming, update.outgoing, tasks) { sessions.set(it) }
                    is SessionsUpdated -> {
                        // Updated and replaced sessions queue a DelayedConnectTask rather than a
                        // ConnectTask, but the pair is remembered first, as in connect.
                        sessions.set(Pair(update.incoming, update.outgoing))
                        tasks.send(DelayedConnectTask(update.outgoing, update.incoming))
                    }
                    is SessionsReplaced -> {
                        sessions.set(Pair(update.incoming, update.outgoing))
                        tasks.send(DelayedConnectTask(update.outgoing, update.incoming))
                    }
                    ClearAllEvent -> tasks.send(RegisterTask)
                }
            }
        }
        scope.launch {
            for (event in sessionEvents) {
                // Read once per event, so every branch sees the same pair even if an update swaps
                // it meanwhile.
                val current = sessions.get()
                when (event) {
                    // A newer request's sessions may not be connected yet: their own event follows.
                    is SessionConnectedEvent, is SessionReconnectedEvent -> if (current != null && current.outgoing.session.connection != null) {
                        val incoming = current.incoming
                        val outgoing = current.outgoing
                        results.send(ConnectedInterpreter(incoming.sessionId, outgoing.sessionId, incoming.session, outgoing.session))
                    }
                    is StreamReceivedEvent -> results.send(StreamAdded(SubscribeRequest(event.session, event.stream, event.session.isSource)))
                    is StreamDroppedEvent -> results.send(StreamRemoved(SubscribeRequest(event.session, event.stream, event.session.isSource)))
                    is ConnectionErrorEvent -> results.send(StreamError(event.error))
                    is SessionChangeErrorEvent -> results.send(StreamError(event.error))
                    DisconnectedEvent -> results.send(SessionStopped(current?.incoming?.sessionId.orEmpty()))
                    else -> Unit
                }
            }
        }
        scope.launch {
            val subscribed = HashMap<String, SubscribeRequest>()
            for (request in audio) {
                when (request) {
                    is RendererRequest -> launch {
                        // Each subscribe runs in its own child coroutine, so a slow subscription
                        // does not hold up later requests.
                        runCatching {
                            // The continuation goes to the helper to resume with the subscribed
                            // stream; a thrown or resumed failure becomes a StreamError result.
                            suspendCoroutineUninterceptedOrReturn<SubscribedToStream> {
                                SubscriberIdHelper.subscribeToStream(request.context, request.request, request.audioEnabled, request.videoEnabled, it)
                            }
                        }.onSuccess {
                            subscribed[it.streamDescription.streamId] = request.request
                            results.send(it)
                        }.onFailure { results.send(StreamError(it)) }
                    }
                    // The subscriber itself was let go by the manager (unsubscribe); the stream is gone.
                    is UnsubscribeAction -> subscribed.remove(request.streamId)
                }
            }
        }
        scope.launch { handleAudioLevelTasks(this, streams, levels) }
        // The level of the language listened to: the floor's streams while the floor is listened to, else the language's.
        scope.launch {
            for (level in levels) {
                // For example, an incoming session with isSource true selects Source, and no pair
                // yet selects Secondary.
                val listened = if (sessions.get()?.incoming?.isSource == true) TargetRef.Source else TargetRef.Secondary
                if (level is AudioLevelEvent && level.target == listened) manager.levelFlow.value = level.level
            }
        }
        scope.launch { publish(manager, chat, results) }
        manager.monitorWiFi { manager.sendCommand(it) }
        /**
         * This is the caller's own job; cancelling it stops every loop above and runs publish's
         * finally block.
         */
        return job
    }

    private suspend fun EventUpdate.connect(
        incoming: InterprefyOpenTokSession,
        outgoing: InterprefyOpenTokSession,
        tasks: Channel<ConnectionTask>,
        remember: (Pair) -> Unit,
    ) {
        // The pair is remembered before the task is queued, so the session events that the task
        // brings find this pair and not the previous one.
        remember(Pair(incoming, outgoing))
        tasks.send(ConnectTask(outgoing, incoming))
    }

    /** The user's publisher: its microphone goes into the outgoing session; its level to volumeFlow. */
    private suspend fun publish(manager: RoomSessionManager, chat: Channel<PublishConnection>, results: Channel<PublisherCommand>) {
        // Only this coroutine touches the publisher; null means nothing is published.
        var publisher: PublisherController? = null
        try {
            for (action in chat) {
                // Each action is guarded alone, so a failure is reported as a StreamError and the
                // loop goes on to the next action.
                runCatching { when (action) {
                    is PublisherAction -> {
                        val current = publisher
                        // The first PublisherAction creates and publishes a publisher; later ones
                        // move the same publisher to the action's session.
                        if (current == null) {
                            val created = PublisherController(action.context, action.name, true, action.publishVideo)
                            publisher = created
                            created.publishTo(action.session)
                            created.setAudioLevelListener { manager.volumeFlow.value = it }
                        } else {
                            current.reattach(action.session)
                        }
                        // This runs after either branch, so publishAudio holds for a new publisher
                        // and a reattached one alike.
                        publisher?.setPublishAudio(action.publishAudio)
                    }
                    is RemoteMuteAction -> publisher?.setPublishAudio(!action.isMuted)
                    // Both resets forget the publisher, so the next PublisherAction builds a fresh
                    // one.
                    ResetAction, ResetTimerAction -> {
                        publisher?.unpublish()
                        publisher = null
                    }
                } }.onFailure { results.send(StreamError(it)) }
            }
        } finally {
            // Runs when the channel closes or the scope is cancelled, detaching the level listener
            // from a publisher that is still held.
            publisher?.detachAudioLevelListener()
        }
    }
}
