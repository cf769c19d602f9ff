package com.lorvotix.interprefy.main.roles.interpreter.interaction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.AuthPrefsStore
import app.core.AuthStorage
import app.core.BaseApplication
import app.core.BaseRoomViewModel
import app.core.HeadsetCallbacks
import app.core.HeadsetListener
import app.core.HeadsetState
import app.core.PrefsProvider
import app.core.SingleLiveEvent
import app.core.StreamListener
import app.core.AudienceEvent
import app.core.ConnectedEvent
import app.core.IncomingChangeFailed
import app.core.LanguagesChangedEvent
import app.core.OutgoingChangeFailed
import app.core.Language
import app.core.OutgoingMessage
import app.core.SessionInfo
import app.core.SessionTokenFetcher
import app.core.SessionTokenManager
import app.core.StartedState
import app.core.StoppedState
import app.core.changeOutgoingLanguageJob
import app.core.StreamAddedEvent
import app.core.StreamChangedEvent
import app.core.StreamErrorEvent
import app.core.StreamSession
import app.core.SubtitleController
import app.core.SubtitleProvider
import app.core.SubtitleSession
import app.core.interpreterInitCoroutine
import com.lorvotix.interprefy.datastore.models.ModelRoom
import com.lorvotix.interprefy.main.roles.interpreter.service.ServiceInterpreter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The interpreter's screen state over ServiceInterpreter: the room comes from the navigation
 * argument "roomInfo"; the service is bound once, then its events, status and levels are
 * collected into the values the screen observes.
 */
class VmInterpreter @JvmOverloads constructor(
    private val app: Application,
    handle: SavedStateHandle,
    sessionTokens: SessionTokenFetcher,
    storage: AuthStorage = AuthPrefsStore(PrefsProvider(app)),
    headset: HeadsetListener = HeadsetListener(app),
    subtitleProvider: Lazy<SubtitleProvider> = lazy { (app as BaseApplication).generatedComponent().subtitleProvider.value },
) : BaseRoomViewModel(app, handle, storage, requireNotNull(handle.get<ModelRoom>(ARG_ROOM)) { "roomInfo argument missing" }, headset),
    HeadsetCallbacks, StreamListener {

    /** The headset state for the screen's connect-headset warning. */
    override val headsetState = SingleLiveEvent<HeadsetState>()

    /** The languages the screen's picker offers: posted by postInLanguages / postOutLanguages. */
    val inLanguages = SingleLiveEvent<List<Language>>()
    val outLanguages = SingleLiveEvent<List<Language>>()

    /** Screen modes the fragment keeps here so they outlive its view. */
    var isFullscreen = false
    var isVideoEnabled = false
    var isSubtitlesEnabled = false

    /** The floor stream the screen shows video of; null while video is closed. */
    var selectedStreamId: String? = null
        private set

    fun selectStream(streamId: String) {
        selectedStreamId = streamId
    }

    fun closeVideo() {
        selectedStreamId = null
    }

    /** The live subtitles of the language listened to, while turned on. */
    val subtitleController: SubtitleController = SubtitleSession(subtitleProvider, viewModelScope)

    fun enableSubtitles() {
        isSubtitlesEnabled = true
        subtitleController.start(room.event.id, inLanguage.code)
    }

    fun disableSubtitles() {
        isSubtitlesEnabled = false
        subtitleController.cancel()
    }

    /** Set by interpreterInitCoroutine once the service is bound. */
    lateinit var service: ServiceInterpreter
        private set

    private val mutableViewState = MutableLiveData<AudienceEvent>()
    val viewState: LiveData<AudienceEvent> = mutableViewState

    /** Level of what the interpreter hears (the incoming session). */
    val incomingLevel = MutableLiveData(0f)

    /** Level of the interpreter's microphone (the outgoing session). */
    val outgoingLevel = MutableLiveData(0f)

    private val mutableMicEvents = MutableSharedFlow<OutgoingMessage>(replay = 1)
    val micEvents: SharedFlow<OutgoingMessage> = mutableMicEvents

    /** Whether the microphone is muted; the mic starts open when the sessions connect. */
    var isMicMuted = false
        private set

    /** The source the interpreter listens to: the floor, else the room's first session. */
    var incomingSession: StreamSession? = room.sessions.firstOrNull { it.isFloor } ?: room.sessions.firstOrNull()

    /** The language the interpreter speaks into: the first session that is not the incoming one. */
    var outgoingSession: StreamSession? = room.sessions.firstOrNull { it !== incomingSession }

    /** The tokens of the sessions the interpreter listens to and speaks into (POST events/session-token). */
    val inController = SessionTokenManager(setSessionTokenMetadata = sessionTokens, cacheEnabled = false)
    val outController = SessionTokenManager(setSessionTokenMetadata = sessionTokens, cacheEnabled = false)

    /** The language the interpreter listens to. */
    val inLanguage: Language
        get() = requireNotNull(incomingSession).language.let { Language(it.code, it.name) }

    init {
        // The language buttons name the sessions before the first connect.
        postLanguages()
        headset.addCallback { headsetState.postValue(it) }
        viewModelScope.launch { interpreterInitCoroutine(this@VmInterpreter, app) }
    }

    override fun getSelectedIncomingLang(): Language = inLanguage

    override fun onHeadsetConnected() = Unit

    override fun onHeadsetWarningDismissed() = Unit

    /** The room's languages for the incoming (listening) picker. */
    fun postInLanguages() = inLanguages.postValue(languages())

    /** The room's languages for the outgoing (speaking) picker, all but the one listened to. */
    fun postOutLanguages() = outLanguages.postValue(languages().filter { it != inLanguage })

    val outLanguage: Language
        get() = requireNotNull(outgoingSession).language.let { Language(it.code, it.name) }

    private fun languages() = room.sessions.map { Language(it.language.code, it.language.name) }.distinct()

    /** The service has failed to connect, or a language change has failed: the session is left, the mic starts open on the next connection. */
    fun onConnectionFailed() {
        isMicMuted = false
        leaveSession()
    }

    fun isConnected(): Boolean = ::service.isInitialized && service.isConnected()

    /** Connects both sessions, or leaves them when already connected. */
    fun connectButtonClicked() {
        if (isConnected()) {
            leaveSession()
            return
        }
        val incoming = incomingSession ?: return
        val outgoing = outgoingSession ?: return
        isMicMuted = false
        service.connect(
            SessionInfo(incoming.streamSessionId, incoming.streamSessionToken),
            SessionInfo(outgoing.streamSessionId, outgoing.streamSessionToken),
        )
        // The screen shows the session as running (leaving it then ends the session).
        mutableViewState.postValue(ConnectedEvent(incoming.language.name, outgoing.language.name))
        postMicState()
    }

    fun toggleMic() {
        if (!isConnected()) {
            return
        }
        isMicMuted = !isMicMuted
        service.setAudioMuted(isMicMuted)
        postMicState()
    }

    /** The mic button's look follows the microphone: open (StartedState) or muted (StoppedState). */
    private fun postMicState() = viewModelScope.launch { emitMicEvent(if (isMicMuted) StoppedState else StartedState) }

    fun leaveSession() {
        if (::service.isInitialized) {
            service.disconnect()
            service.stop()
        }
    }

    /**
     * Listens to another session of the room; the outgoing one stays. When connected, both
     * sessions get fresh tokens and are changed at once; a language without a session of the room,
     * the one spoken into, or a failure, shows.
     */
    fun selectIncomingLanguage(language: Language) {
        val session = findSession(language.code)
        if (session == null || session === outgoingSession) {
            return mutableViewState.postValue(IncomingChangeFailed)
        }
        val outgoing = outgoingSession ?: return
        if (!isConnected()) {
            incomingSession = session
            if (isSubtitlesEnabled) enableSubtitles()
            return postLanguages()
        }
        viewModelScope.launch {
            try {
                pendingChange = IncomingChangeFailed
                val incomingToken = async(Dispatchers.IO) { inController.getSessionToken(session) }
                val outgoingToken = async(Dispatchers.IO) { outController.getSessionToken(outgoing) }
                service.updateInterpreterSessions(
                    SessionInfo(session.streamSessionId, incomingToken.await()),
                    SessionInfo(outgoing.streamSessionId, outgoingToken.await()),
                )
                incomingSession = session
                if (isSubtitlesEnabled) enableSubtitles()
                postLanguages()
            } catch (e: Exception) {
                pendingChange = null
                mutableViewState.postValue(IncomingChangeFailed)
            }
        }
    }

    /**
     * Speaks into another session of the room; the incoming one stays. When connected, both
     * sessions get fresh tokens and connect anew (changeOutgoingLanguageJob); a failure shows.
     */
    fun selectOutgoingLanguage(language: Language) {
        val session = findSession(language.code)
        if (session == null || session === incomingSession) {
            return mutableViewState.postValue(OutgoingChangeFailed)
        }
        if (!isConnected()) {
            outgoingSession = session
            return postLanguages()
        }
        viewModelScope.launch {
            try {
                pendingChange = OutgoingChangeFailed
                changeOutgoingLanguageJob(this@VmInterpreter, language)
                outgoingSession = session
                postLanguages()
            } catch (e: Exception) {
                pendingChange = null
                mutableViewState.postValue(OutgoingChangeFailed)
            }
        }
    }

    fun findSession(code: String): StreamSession? = room.sessions.firstOrNull { it.language.code == code }

    private fun postLanguages() {
        val incoming = incomingSession ?: return
        val outgoing = outgoingSession ?: return
        mutableViewState.postValue(LanguagesChangedEvent(incoming.language.name, outgoing.language.name))
    }

    fun setLoudSpeakerEnabled(enabled: Boolean) {
        service.setAudioEnabled(enabled)
    }

    /** The failure to show when the sessions of a running change fail to connect; null once they stream. */
    private var pendingChange: AudienceEvent? = null

    /**
     * A session error during a language change is that change's failure. Called on the main thread (the view model's
     * scope): each event is set at once, as a post would keep only the last of the events that come before it runs.
     */
    fun handleServiceEvent(event: AudienceEvent) {
        val change = pendingChange
        if (event is StreamChangedEvent) {
            pendingChange = null
        } else if (event is StreamErrorEvent && change != null) {
            pendingChange = null
            return mutableViewState.setValue(change)
        }
        // A floor stream subscribed (or changed) goes into the screen's video pager.
        mutableViewState.value = if (event is StreamChangedEvent) StreamAddedEvent(event.stream) else event
    }

    suspend fun emitMicEvent(message: OutgoingMessage) {
        mutableMicEvents.emit(message)
    }

    companion object {
        const val ARG_ROOM = "roomInfo"

        fun setServiceInterpreter(vm: VmInterpreter, service: ServiceInterpreter) {
            vm.service = service
        }

        fun getServiceInterpreter(vm: VmInterpreter): ServiceInterpreter = vm.service

        fun getModelRoom(vm: VmInterpreter): ModelRoom = vm.room

        /** Shows the state the bound service is already in (it may outlive the screen). */
        fun handleEvent(vm: VmInterpreter, service: ServiceInterpreter) {
            service.eventFlow.replayCache.lastOrNull()?.let { vm.handleServiceEvent(it) }
        }
    }
}
