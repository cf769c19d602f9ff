/*
 * Runs an audience session with audio and video controls as an Android bound service. connect
 * checks the base class's connected flag, builds a SessionConnectionManager and registers its
 * listener. It starts the session, video-connect and usage coroutines, then calls onCleared and
 * connect on the manager. disconnect cancels those coroutines, releases audio, emits the idle
 * state and drops the stored manager. Stream, mute, playback, video and session-switch calls
 * forward to that manager and are ignored while it is null.
 */
package com.lorvotix.interprefy.main.roles.audience.service

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.core.AudioControls
import app.core.AudienceService
import app.core.AudienceSessionCoroutine
import app.core.IdleState2 as IdleState
import app.core.trackUsage
import app.core.BaseAudienceService as InjectableService
import com.lorvotix.interprefy.main.roles.audience.service.SelfRefProvider
import app.core.SessionConnectionManager
import app.core.VideoConnectCoroutine
import app.core.VideoControls
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceAudienceVideo : InjectableService(), AudioControls, VideoControls, AudienceService {

    /**
     * Null before connect and after disconnect; it is assigned only after connect has been called
     * on the manager.
     */
    private var session: SessionConnectionManager? = null
    private val selfLazy = lazy { SelfRefProvider(this) }
    private val binder get() = selfLazy.value

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceAudienceVideo::class.java)
        }

        /**
         * Returns the writable flow, while volumeState hands out the same object typed as
         * read-only.
         */
        fun volumeStateOf(service: ServiceAudienceVideo) = service.mutableVolumeState
    }

    override fun getServiceIntent(): Intent =
        createIntent(this)

    private val mutableVolumeState = MutableStateFlow(0F)

    override val volumeState: StateFlow<Float>
        get() = mutableVolumeState

    override fun setLoudSpeaker(enabled: Boolean) {
        // Loudspeaker changes are ignored unless a connection is active.
        if (!isConnectionActive()) {
            return
        }
        setUseLoudSpeaker(enabled)
    }

    override fun setPlaybackEnabled(enabled: Boolean) {
        session?.setPlaybackEnabled(enabled)
    }

    fun setStreamAudio(streamId: String, enabled: Boolean) {
        // Passes the stream id and flag straight to the manager; nothing happens without a
        // session.
        session?.subscribeToStream(streamId, enabled)
    }

    override fun setMuted(state: Boolean) {
        session?.setMuted(state)
    }

    override fun disconnect() {
        if (!isConnectionActive()) {
            return
        }
        // Kept in a local so the release launched after cancelling still reaches the manager, even
        // though the field is nulled below.
        val s = session
        // Stops every coroutine started by this service; the release below runs in the scope's next job.
        coroutineContext.cancel()
        launch { s?.releaseAudio() }
        launch { eventFlow.emit(IdleState.INSTANCE) }
        setConnected(false)
        session = null
    }

    override fun connect(sessionId: String) {
        if (isConnectionActive()) {
            return
        }
        // Set before the manager is built, so a repeated connect returns at the guard above.
        setConnected(true)

        val s: SessionConnectionManager = SessionConnectionManager(
            context = this,
            settings = settings,
            room = room
        )

        s.setConnectionListener { isToggle ->
            onBgMusicPlaybackStateChanged(isToggle)
        }

        // Started in place: it listens before the connect below reports its first state (ConnectingToSession starts the foreground).
        launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { s.AudienceSessionCoroutine(this@ServiceAudienceVideo) }
        // Dispatched normally, unlike the session coroutine above, so it may start only after
        // connect has run.
        launch(Dispatchers.IO) { app.core.VideoConnectCoroutine(s, this@ServiceAudienceVideo)() }
        launch { trackUsage(s) }
        s.onCleared()
        s.connect(sessionId)
        session = s
        handleTerminalEvent()
    }

    fun releaseVideo() {
        // Disconnects only the session. The field and the connected flag stay set, so disconnect
        // still has to be called to cancel the coroutines and reset that state.
        session?.disconnectSession()
    }

    // Once background music starts, audio goes back to the earpiece
    private fun onBgMusicPlaybackStateChanged(enabled: Boolean) {
        if (!enabled) {
            return
        }
        setUseLoudSpeaker(false)
        handleTerminalEvent()
    }

    override fun setVideoEnabled(enabled: Boolean) {
        session?.setVideoEnabled(enabled)
    }

    override fun switchSession(toSessionId: String) {
        session?.connectToSession(toSessionId)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
}
