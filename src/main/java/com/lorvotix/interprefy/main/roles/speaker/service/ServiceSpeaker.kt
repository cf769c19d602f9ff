/*
 * Runs the speaker side of a session as a bound service: connect builds one
 * SpeakerConnectionManager and launches coroutines that copy its flows into this service's private
 * mutable flows. Bound clients read only the read-only views and drive the session through control
 * methods that forward to the manager. Those methods do nothing while session is null. The
 * isConnecting flag orders the calls: connect runs only while it is clear, and disconnect only
 * while it is set.
 */
package com.lorvotix.interprefy.main.roles.speaker.service

import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.core.AudioController
import app.core.BaseSpeakerService
import app.core.DispatcherHolder
import app.core.IdleState2 as IdleState
import app.core.InitialSpeakerState
import app.core.ServiceBinder as LocalBinder
import app.core.MediaEvent
import app.core.OutgoingMessage
import app.core.RoomEvent
import app.core.SpeakerConnectionManager
import app.core.SpeakerControls
import app.core.SessionEvent as SpeakerState
import app.core.StreamController
import app.core.collectFlow
import app.core.trackUsage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Service holding the speaker's connection manager and exposing its flows to bound clients.
 */
class ServiceSpeaker :
    BaseSpeakerService(),
    AudioController,
    StreamController,
    SpeakerControls {

    /**
     * Created on the first onBind and returned for every later bind.
     */
    private val binder: LocalBinder<ServiceSpeaker> by lazy { LocalBinder(this) }

    /**
     * Has no replay or buffer, so messages emitted while no client collects are not kept.
     */
    private val eventFlow = MutableSharedFlow<OutgoingMessage>()
    /**
     * Starts at 0f and holds only the latest value forwarded from the manager.
     */
    private val volumeState = MutableStateFlow(0f)
    private val levelState = MutableStateFlow(0f)
    private val commandFlow = MutableSharedFlow<RoomEvent>()
    /**
     * Stays InitialSpeakerState unless connect was called with withMedia set.
     */
    private val stateFlow = MutableStateFlow<SpeakerState>(InitialSpeakerState)
    private val messageFlow = MutableSharedFlow<MediaEvent>()
    /**
     * Assigned at the end of connect and cleared by disconnect.
     */
    var session: SpeakerConnectionManager? = null

    val events: SharedFlow<OutgoingMessage> = eventFlow.asSharedFlow()

    val volume: StateFlow<Float> = volumeState.asStateFlow()

    val level: StateFlow<Float> = levelState.asStateFlow()

    val commands: SharedFlow<RoomEvent> = commandFlow.asSharedFlow()

    val state: StateFlow<SpeakerState> = stateFlow.asStateFlow()

    val messages: SharedFlow<MediaEvent> = messageFlow.asSharedFlow()

    // The speaker always needs the target session token, so the single-argument variant is rejected.
    override fun sendToSession(toSessionId: String): Nothing =
        throw RuntimeException("Do not use this method. Use two-args-method instead")

    /**
     * Passes both the session id and its token to the manager.
     */
    fun sendToSession(toSessionId: String, targetSessionToken: String) {
        session?.switchSession(toSessionId, targetSessionToken)
    }

    fun connect(withMedia: Boolean, incomingSessionId: String, incomingSessionToken: String) {
        // A second connect before disconnect returns here without building another manager.
        if (isConnecting) return
        isConnecting = true

        run {
            // A participant without a name throws here, before any manager or collector exists.
            val sessionName = participant.name ?: throw RuntimeException("Speaker must have a name")
            SpeakerConnectionManager(this, sessionName, settings, room)
        }.also { sessionManager ->
            launch(DispatcherHolder.ioDispatcher) { collectFlow(sessionManager.volume, volumeState) }
            launch(DispatcherHolder.ioDispatcher) { collectFlow(sessionManager.level, levelState) }
            launch(DispatcherHolder.ioDispatcher) { collectFlow(sessionManager.commands, commandFlow) }
            launch(DispatcherHolder.ioDispatcher) {
                // Audience events go to onAudienceEvent instead of being re-exposed as a flow.
                sessionManager.audienceEvents.onEach { onAudienceEvent(it) }.collect()
            }
            launch { collectFlow(sessionManager.events, eventFlow) }
            launch { trackUsage(sessionManager) }
            // The state and messages flows are fed only when withMedia is true.
            if (withMedia) {
                launch { collectFlow(sessionManager.eventFlow2, stateFlow) }
                launch { collectFlow(sessionManager.mediaEventFlow, messageFlow) }
            }
            // The new manager is stopped before it joins the incoming session with the given id
            // and token.
            sessionManager.stop()
            sessionManager.joinIncomingSession(incomingSessionId, incomingSessionToken)
            // Set only after the join call returns, so control calls made earlier find null and do
            // nothing.
            session = sessionManager
            notifyStateChanged()
        }
    }

    fun setMuted(muted: Boolean = false) {
        session?.setCameraEnabled(muted)
    }

    /**
     * Tracked here rather than read from the manager: the first toggleMic passes true to
     * setAudioMuted, and the second passes false.
     */
    private var micMuted = false

    override fun toggleMic() {
        micMuted = !micMuted
        setAudioMuted(micMuted)
    }

    override fun setCameraEnabled(enabled: Boolean) = setRecording(enabled)

    fun setVideoEnabled(enabled: Boolean) {
        session?.setAudioEnabled(enabled)
    }

    fun setRecording(recording: Boolean) {
        session?.setConnected(recording)
    }

    fun resetStreams() {
        session?.requestAudioMute()
    }

    fun clearState() {
        session?.requestSubscriberStop()
    }

    override fun setSpeaking(isSpeaking: Boolean) {
        // Avoid speaking state updates before the speaker starts connecting.
        if (!isConnecting) return
        setSpeakingState(isSpeaking)
    }

    fun setVolume(volume: Float) {
        session?.setPlaybackVolume(volume)
    }

    override fun setStreamActive(streamId: String, active: Boolean) {
        session?.setStreamAudioEnabled(streamId, active)
    }

    override fun setAudioEnabled(enabled: Boolean) {
        session?.setMuted(enabled)
    }

    override fun disconnect() {
        if (!isConnecting) return

        // Copied first because session is set to null below while the release job may still be
        // pending.
        val sessionRef = session
        // Stops what connect launched; the release below runs in the scope's next job.
        coroutineContext.cancel()
        launch {
            sessionRef?.releaseAudio()
        }.also {
            // Tells listeners on eventChannel that the speaker is idle again.
            launch { eventChannel.emit(IdleState.INSTANCE) }
        }

        // Clearing the flag lets connect run again and makes later disconnect calls return early.
        isConnecting = false
        session = null
    }

    override fun stopStreaming() {
        session?.requestStop()
    }

    override fun setScreenShared(shared: Boolean) {
        session?.setPublishing(shared)
    }

    override fun pauseStreams() {
        session?.requestPause()
    }

    override fun setMirrored(mirror: Boolean) {
        session?.setNetworkAvailable(mirror)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun createIntent(): Intent {
        return intentFor(this)
    }

    companion object {
        /**
         * Builds an explicit intent for this service class, which createIntent also returns.
         */
        fun intentFor(context: Context): Intent = Intent(context, ServiceSpeaker::class.java)
    }
}
