/*
 * Runs an interpreter's audio sessions as a bound service. connect builds a session manager from
 * the incoming and outgoing session infos and launches collectors in the service's coroutine
 * scope. They copy its levels and status into state flows and pass its events to onSessionEvent;
 * then it starts both sessions. Most control methods forward to the held session and do nothing
 * when none is held. disconnect cancels those collectors, releases audio, publishes the idle event
 * and status, and clears the session.
 */
package com.lorvotix.interprefy.main.roles.interpreter.service

import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.core.AudioController
import app.core.BaseService
import app.core.IdleMessage
import app.core.IdleState2 as IdleState
import app.core.RoomSessionManager as InterprefySessionManager
import app.core.OutgoingMessage
import app.core.ServiceBinder
import app.core.SessionInfo
import app.core.StreamController
import app.core.collectFlow
import app.core.trackUsage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Service that runs the interpreter's incoming and outgoing sessions.
 */
class ServiceInterpreter : BaseService(), AudioController, StreamController {

    /**
     * The binder is created on first access and then reused, so every onBind call returns the same
     * instance.
     */
    private val binderLazy = lazy { ServiceBinder(this) }

    override fun setAudioEnabled(enabled: Boolean) {
        // The call is ignored unless connected; when connected, the flag goes to applyAudioEnabled
        // rather than to the session.
        if (!isConnected()) {
            return
        }
        applyAudioEnabled(enabled)
    }

    override fun setStreamEnabled(streamId: String, enabled: Boolean) {
        // The safe call makes this a no-op before connect and after disconnect, when session is
        // null.
        session?.setSubscriberAudio(streamId, enabled)
    }

    override fun setAudioMuted(muted: Boolean) {
        session?.setMuted(muted)
    }

    override fun disconnect() {
        if (!isConnected()) {
            return
        }

        // The session is captured in a local because this.session is set to null below, before the
        // launched release job is likely to run.
        val session = this.session
        // Cancels the service scope, which also stops the level, event and status collectors that
        // connect started; what is launched below runs in the scope's next job.
        coroutineContext.cancel()
        launch {
            session?.releaseAudio()
        }
        launch {
            eventChannel().emit(IdleState.INSTANCE)
        }
        launch {
            // Resetting to IdleMessage gives statusFlow observers the same value they saw before
            // any connect.
            mutableStatus.value = IdleMessage
        }

        setConnecting(false)

        this.session = null
    }

    override fun pauseSession() {
        session?.stop()
    }

    override fun acknowledgeTurn() {
        session?.stopStreams()
    }

    override fun handover(toSessionId: String) {
    }

    override fun setHandRaised(raised: Boolean) {
        session?.sendMuteStatus(raised)
    }

    /**
     * Binder handed to bound clients.
     */
    val binder: ServiceBinder<ServiceInterpreter>
        get() = binderLazy.value

    /**
     * The incoming id and token come before the outgoing ones; this does nothing if no session is
     * held.
     */
    fun updateInterpreterSessions(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        session?.connectSessionsWithTokens(
            toIncomingSessionInfo.id,
            toIncomingSessionInfo.token,
            toOutgoingSessionInfo.id,
            toOutgoingSessionInfo.token
        )
    }

    /**
     * Uses the same argument order as updateInterpreterSessions, but calls reconnectSessions
     * instead.
     */
    fun refreshInterpreterSessions(toIncomingSessionInfo: SessionInfo, toOutgoingSessionInfo: SessionInfo) {
        session?.reconnectSessions(
            toIncomingSessionInfo.id,
            toIncomingSessionInfo.token,
            toOutgoingSessionInfo.id,
            toOutgoingSessionInfo.token
        )
    }

    /**
     * A second connect while connected returns early, so the existing session and collectors are
     * kept.
     */
    fun connect(incomingSessionInfo: SessionInfo, outgoingSessionInfo: SessionInfo) {
        // it is possible that the interpreter is already connected
        if (isConnected()) {
            return
        }

        setConnecting(true)
        // The settings' stored loudspeaker choice applies to the call audio from the start.
        handleTerminalEvent()

        // A null interpreter name throws here, after setConnecting(true) has already been called.
        val name = interpreter.name
            ?: throw RuntimeException("Interpreter must have a name")
        val session = InterprefySessionManager(
            this,
            name,
            settings,
            room
        ).apply {
            // forward the session's levels and events to the service
            this@ServiceInterpreter.launch(Dispatchers.IO) {
                // Each collector runs on Dispatchers.IO until disconnect cancels the scope; onEach
                // does the write and collect only drives it.
                levelFlow.onEach { mutableInputLevel.value = it }.collect()
            }
            this@ServiceInterpreter.launch(Dispatchers.IO) {
                volumeFlow.onEach { mutableOutputLevel.value = it }.collect()
            }
            this@ServiceInterpreter.launch(Dispatchers.IO) {
                eventFlow.onEach { onSessionEvent(it) }.collect()
            }
            this@ServiceInterpreter.launch { trackUsage(this@apply) }
            this@ServiceInterpreter.launch {
                // The session manager's stateFlow2 is passed with mutableStatus to collectFlow,
                // and statusFlow is the read-only view of mutableStatus.
                collectFlow(stateFlow2, mutableStatus)
            }
            // The new manager is stopped first, then both sessions are started, with the incoming
            // id and token first.
            stop()
            startSessions(
                incomingSessionInfo.id,
                incomingSessionInfo.token,
                outgoingSessionInfo.id,
                outgoingSessionInfo.token
            )
        }

        // The field is assigned only after startSessions returns, so the session-forwarding
        // methods stay no-ops until then.
        this.session = session
        onConnected()
    }

    /**
     * Non-null only between a completed connect and the next disconnect.
     */
    private var session: InterprefySessionManager? = null

    private val mutableStatus = MutableStateFlow<OutgoingMessage>(IdleMessage)
    /**
     * Both levels start at 0f until the first value arrives from the session.
     */
    internal val mutableInputLevel = MutableStateFlow(0f)
    private val mutableOutputLevel = MutableStateFlow(0f)

    // Input audio level, exposed so that it can be monitored
    val inputLevelFlow: StateFlow<Float> = mutableInputLevel.asStateFlow()

    //  same for output audio level
    val outputLevelFlow: StateFlow<Float> = mutableOutputLevel.asStateFlow()

    // same for the connection status
    val statusFlow: StateFlow<OutgoingMessage> = mutableStatus.asStateFlow()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Each read builds a new explicit intent through newIntent.
     */
    override val startIntent: Intent
        get() = newIntent(this)

    /**
     * Static class functions
     */
    companion object {
        /**
         * Creates an intent for the service.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ServiceInterpreter::class.java)
        }
    }
}
