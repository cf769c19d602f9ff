/*
 * Runs an audience connection as an Android bound service. connect checks the base class's
 * connected flag, builds an AudienceConnectionManager and wires its callback. It starts the
 * connect, status and usage coroutines, and only then initialises and connects the manager.
 * disconnect cancels those coroutines, releases audio, emits the idle state and clears the stored
 * manager. The playback, video and session controls forward to that manager and do nothing while
 * it is null.
 */
package com.lorvotix.interprefy.main.roles.audience.service

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.core.AudienceConnectCoroutine
import app.core.AudienceConnectionManager
import app.core.AudienceService
import app.core.AudienceStatusCoroutine
import app.core.BaseAudienceService
import app.core.IdleState2 as IdleState
import app.core.trackUsage
import com.lorvotix.interprefy.main.roles.audience.service.SelfRefProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ServiceAudienceOpenTok : BaseAudienceService(), AudienceService {

    /**
     * Null before connect and after disconnect; it is assigned only after connect has been called
     * on the new manager.
     */
    private var session: AudienceConnectionManager? = null
    /**
     * Built on first use and reused afterwards, so every bind gets the same provider.
     */
    private val selfLazy = lazy { SelfRefProvider(this) }
    val binder get() = selfLazy.value

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceAudienceOpenTok::class.java)
        }
    }

    override fun getServiceIntent(): Intent =
        createIntent(this)

    override val volumeState = MutableStateFlow(0F)

    override fun setLoudSpeaker(enabled: Boolean) {
        // While no connection is active the request is dropped rather than kept for later.
        if (!isConnectionActive()) {
            return
        }
        setUseLoudSpeaker(enabled)
    }

    override fun setPlaybackEnabled(enabled: Boolean) {
        session?.setPlaybackEnabled(enabled)
    }

    override fun disconnect() {
        if (!isConnectionActive()) {
            return
        }
        // Taken before the field is nulled below, so the release launched after cancelling still
        // reaches this manager.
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
        // Set before the manager is built, so a second connect call returns at the guard above.
        setConnected(true)

        val s: AudienceConnectionManager = AudienceConnectionManager(
            context = this,
            settings = settings,
            room = room
        )

        s.onConnectionChanged = { isToggle ->
            onBgMusicPlaybackStateChanged(isToggle)
        }

        // Started in place: it listens before the connect below reports its first state (ConnectingState starts the foreground).
        launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { app.core.AudienceConnectCoroutine(s, this@ServiceAudienceOpenTok)() }
        // Dispatched normally, unlike the coroutine above, so it may start only after the connect
        // below has run.
        launch(Dispatchers.IO) { s.AudienceStatusCoroutine(this@ServiceAudienceOpenTok) }
        launch { trackUsage(s) }
        s.onInit()
        s.connect(sessionId)
        // Assigned after onInit and connect, so control calls made while connect runs still see
        // the old value.
        session = s
        handleTerminalEvent()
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
        session?.requestSessionSwitch(toSessionId)
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
}
