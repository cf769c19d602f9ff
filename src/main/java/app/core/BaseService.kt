package app.core

import android.content.Intent

/**
 * Base of the interpreter's service: BaseInterpretationService with the interpreter's stored data
 * and the session events forwarded to the screen.
 */
abstract class BaseService : BaseInterpretationService() {

    /** The intent that (re)starts this service. */
    abstract val startIntent: Intent

    override fun getServiceIntent(): Intent = startIntent

    /** The app's graph fills the service's collaborators (the stored login, notification, settings). */
    override fun onCreate() {
        super.onCreate()
        (application as? BaseApplication)?.generatedComponent()?.injectService(this)
    }

    /** The logged-in interpreter (name). */
    val interpreter: AuthStorage
        get() = localStorage

    fun setConnecting(connecting: Boolean) = setConnected(connecting)

    fun eventChannel() = eventFlow

    /** Audio to the loudspeaker or the earpiece. */
    fun applyAudioEnabled(enabled: Boolean) = setUseLoudSpeaker(enabled)

    fun onSessionEvent(event: AudioEvent) = onEvent(event)

    /** The sessions are starting: the service runs in the foreground and usage is tracked. */
    fun onConnected() = start()
}
