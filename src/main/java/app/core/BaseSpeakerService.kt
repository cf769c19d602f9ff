package app.core

import android.content.Intent
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker

/**
 * Base of the speaker's service: BaseInterpretationService with the speaker's stored data, the
 * session events forwarded to the screen, and the interpreter screen's controls
 * (AudioController, StreamController) under the names the speaker's service gives them.
 */
abstract class BaseSpeakerService : BaseInterpretationService() {

    /** Set while a connection is starting or active; only disconnect clears it. */
    var isConnecting: Boolean
        get() = isConnected()
        set(connecting) = setConnected(connecting)

    /** The logged-in speaker (name). */
    val participant: AuthStorage
        get() = localStorage

    val eventChannel
        get() = eventFlow

    /** The stored login, the notification and the settings come from the app's graph. */
    override fun onCreate() {
        super.onCreate()
        (application as? BaseApplication)?.generatedComponent()?.injectService(this)
    }

    /** The intent that (re)starts this service. */
    abstract fun createIntent(): Intent

    override fun getServiceIntent(): Intent = createIntent()

    abstract fun sendToSession(toSessionId: String)

    abstract fun setSpeaking(isSpeaking: Boolean)

    abstract fun setAudioEnabled(enabled: Boolean)

    abstract fun setStreamActive(streamId: String, active: Boolean)

    abstract fun stopStreaming()

    abstract fun pauseStreams()

    fun onAudienceEvent(event: AudioEvent) = onEvent(event)

    /** The session is starting: the service runs in the foreground and usage is tracked. */
    fun notifyStateChanged() = start()

    /** Raises or lowers the speaker's hand in the joined session. */
    fun setSpeakingState(raised: Boolean) {
        (this as? ServiceSpeaker)?.session?.setHandRaised(raised)
    }

    /** Mutes the microphone: the speaker's service mutes its session through setAudioEnabled. */
    fun setAudioMuted(muted: Boolean) = setAudioEnabled(muted)

    fun setHandRaised(raised: Boolean) = setSpeaking(raised)

    fun setStreamEnabled(streamId: String, enabled: Boolean) = setStreamActive(streamId, enabled)

    fun pauseSession() = pauseStreams()

    fun acknowledgeTurn() = stopStreaming()

    fun handover(toSessionId: String) = sendToSession(toSessionId)
}
