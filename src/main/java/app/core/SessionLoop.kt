/*
 * Runs forever, taking one message at a time from either the manager's command channel or its
 * result channel and handing it, by type, to a RoomSessionManager handler. The id refs and stream
 * maps below belong to this loop and are passed into those handlers, so state that one handler
 * leaves is what the next one sees. Commands that ask for sessions are also remembered in
 * lastRequest. A network loss followed by its return then reopens those sessions.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.select
import java.util.concurrent.ConcurrentHashMap
import com.opentok.android.Subscriber

/**
 * RoomSessionManager's loop: takes the commands sent to the manager and the results of its
 * video-SDK side (LaunchSetup) one at a time and hands each to the manager's handler for it.
 * It holds the connected session ids and the subscribed streams.
 */
class SessionLoop(private val manager: RoomSessionManager) : suspend (CoroutineScope) -> Unit {

    /**
     * The ids are held in refs so that handlers can replace them; this class itself never reads
     * them.
     */
    private val incomingId = ObjectRef<String>()
    private val outgoingId = ObjectRef<String>()
    private val secondaryId = ObjectRef<String>()
    private val secondaryMode = BooleanRef()
    /**
     * These three maps are filled and emptied only by the stream handlers they are passed to; the
     * loop never reads them.
     */
    private val sourceSubscribers = ConcurrentHashMap<String, Subscriber>()
    private val subscribers = ConcurrentHashMap<String, SubscriberHolder>()
    private val descriptions = ConcurrentHashMap<String, StreamDescription>()

    /** The last requested sessions with their tokens, to connect anew after a network loss. */
    private var lastRequest: SessionSwitch? = null
    /**
     * Set only by NetworkState.UNAVAILABLE and cleared on the next AVAILABLE, so an AVAILABLE
     * without an earlier loss does not reconnect, and repeated AVAILABLEs reconnect once.
     */
    private var networkLost = false

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Select takes whichever channel has a value ready, so commands and results are not
            // ordered against each other. A closed channel makes onReceive throw, which ends the
            // loop.
            select<Unit> {
                manager.commandChannel.onReceive { onCommand(it) }
                manager.messageChannel.onReceive { onResult(it) }
            }
        }
    }

    private fun onCommand(command: ConnectionCommand) {
        // Commands matched by no case fall to else and are dropped.
        when (command) {
            is SessionSwitch -> {
                lastRequest = command
                RoomSessionManager.onSessionSwitch(manager, incomingId, command)
            }
            is SessionChange -> {
                // A change is stored as a SessionSwitch with the same ids and tokens, so reconnect
                // handles every kind of request alike.
                lastRequest = SessionSwitch(command.incomingSessionId, command.incomingSessionToken, command.outgoingSessionId, command.outgoingSessionToken)
                RoomSessionManager.onIncomingSessionChange(incomingId, manager, sourceSubscribers, outgoingId, subscribers, command)
            }
            is SessionReplacement -> {
                // Stored the same way as a change, for the same reason.
                lastRequest = SessionSwitch(command.incomingSessionId, command.incomingSessionToken, command.outgoingSessionId, command.outgoingSessionToken)
                RoomSessionManager.onIncomingSessionReplaced(incomingId, outgoingId, manager, command)
            }
            is RemoteMute -> RoomSessionManager.onRemoteMute(manager, command)
            is SetMutedCommand -> RoomSessionManager.onRemoteMute(manager, RemoteMute(command.muted))
            is SubscriberAudioChanged -> RoomSessionManager.onSubscriberAudioChanged(subscribers, command)
            StopStreamsRequest -> RoomSessionManager.onCloseSecondary(subscribers, manager)
            StopSessionsRequest -> RoomSessionManager.onStopAll(manager)
            SessionPaused -> RoomSessionManager.onSessionPaused(manager, command as SessionPaused)
            SessionResumed -> RoomSessionManager.onSessionResumed(manager, command as SessionResumed)
            // The session is closed first and only then is everything stopped.
            ReleaseCommand -> {
                RoomSessionManager.onSessionClosed(manager)
                RoomSessionManager.onStopAll(manager)
            }
            NetworkState.UNAVAILABLE -> networkLost = true
            NetworkState.AVAILABLE -> if (networkLost) {
                networkLost = false
                reconnect()
            }
            else -> Unit
        }
    }

    /** The network is back: the last requested sessions are disconnected and connected anew. */
    private fun reconnect() {
        // With no request yet there is nothing to reopen. A manager that is not started is skipped
        // too, though networkLost has already been cleared.
        val request = lastRequest ?: return
        if (!manager.started.get()) return
        // The connection event goes out before the new sessions are opened.
        manager.collectEvents(ConnectionEvent)
        val media = manager.mediaSession
        // Both sessions are opened anew from the stored tokens. They are handed over as a
        // replacement rather than connected here.
        manager.handleEventUpdate(
            SessionsReplaced(
                media.openSessionWithToken(request.incomingSessionId, request.incomingSessionToken),
                media.openSessionWithToken(request.outgoingSessionId, request.outgoingSessionToken),
            )
        )
    }

    private fun onResult(result: PublisherCommand) {
        // Results matched by no case are dropped.
        when (result) {
            is ConnectedInterpreter -> RoomSessionManager.onSessionStarting(manager, incomingId, outgoingId, secondaryId, result)
            is SessionReconnected -> RoomSessionManager.onStreamPaused(manager, incomingId, outgoingId, result)
            is OutgoingStarting -> RoomSessionManager.onOutgoingStarting(manager, incomingId, outgoingId, result)
            is SessionStopped -> RoomSessionManager.onSessionStopped(manager, result)
            is StreamAdded -> RoomSessionManager.onStreamAdded(manager, result)
            is StreamRemoved -> RoomSessionManager.onStreamRemoved(sourceSubscribers, subscribers, manager, descriptions, result)
            is SubscribedToStream -> RoomSessionManager.onStreamSubscribed(descriptions, subscribers, manager, incomingId, outgoingId, sourceSubscribers, secondaryMode, result)
            is StreamError -> RoomSessionManager.onStreamError(manager, result)
            is StreamUpdate -> RoomSessionManager.onStreamUpdate(descriptions, subscribers, manager, result)
            is RendererStyleChanged -> RoomSessionManager.onRendererStyleChanged(sourceSubscribers, result)
            is SecondaryUpdate -> RoomSessionManager.onSecondaryUpdate(incomingId, secondaryId, manager, result)
            is StreamSwitch -> RoomSessionManager.onStreamSwitch(manager, incomingId, outgoingId, secondaryId, result)
            is BaseSession -> RoomSessionManager.onSessionUpdate(incomingId, outgoingId, manager, secondaryId, result)
            else -> Unit
        }
    }
}
