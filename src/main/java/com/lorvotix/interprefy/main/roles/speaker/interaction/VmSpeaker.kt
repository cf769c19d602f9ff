package com.lorvotix.interprefy.main.roles.speaker.interaction

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import javax.inject.Provider
import app.core.AudienceEvent
import app.core.AudienceStreamChanged
import app.core.StreamUpdated
import app.core.AuthStorage
import app.core.changeIncomingLanguageTask
import app.core.EventData
import app.core.HeadsetListener
import app.core.Language
import app.core.LoadInitialSession
import app.core.LoadingEvent
import app.core.Notice
import androidx.lifecycle.MutableLiveData
import app.core.PlayerEventKind
import app.core.QualityCheckController
import app.core.RoomMapper
import app.core.RoomViewModel
import androidx.lifecycle.SavedStateHandle
import app.core.SavedStateHelper
import app.core.SessionRepository
import app.core.SessionTokenManager
import app.core.SpeakerState
import app.core.StatusData
import app.core.StreamingOption as StreamOption
import app.core.StreamReady
import app.core.StreamRequest
import app.core.StreamReset
import app.core.StreamStopped
import app.core.StreamingDelegate
import app.core.SubtitleController
import app.core.SubtitleHost
import app.core.IdleState2
import app.core.ClosingMessageEvent
import app.core.ForceLoggedOut
import app.core.ForceLogoutHandler
import app.core.StreamingStateChange
import app.core.WaitingState
import com.lorvotix.interprefy.R
import app.core.MobAndroidFlags
import app.core.ModeratorForceLogout
import app.core.ModeratorStreamingUpdate
import app.core.RoomEvent
import app.core.SpeakerAudioDisabled
import app.core.SpeakerAudioEnabled
import app.core.SpeakerForceLogout
import app.core.HeadsetCallbacks
import app.core.HeadsetState
import app.core.IncomingLanguageChangeFailed
import app.core.IncomingLanguageChanged
import app.core.PublisherStarted
import app.core.PublisherStopped
import app.core.PublisherViewAdded
import app.core.PublisherViewRemoved
import app.core.SingleLiveEvent
import app.core.SpeakerConnected
import app.core.SpeakerEvent
import app.core.StreamHidden
import app.core.StreamShown
import app.core.StreamVisibility
import app.core.SubtitleEvent
import app.core.SubtitleItem
import app.core.VideoEvent
import app.core.ZoomSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.core.StreamingOptionsHandler
import app.core.SubtitleProvider
import app.core.SubtitleSession
import app.core.SubtitleState
import app.core.UiState
import app.core.UiStateLanguages
import app.core.UiStateSelected
import app.core.scopeOf
import com.lorvotix.interprefy.main.roles.speaker.service.ServiceSpeaker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class VmSpeaker(
    app: Application,
    handle: SavedStateHandle,
    setSessionTokenMetadata: SessionRepository,
    headsetListener: HeadsetListener,
    qAnalyzerProvider: Provider<QualityCheckController>,
    sessionDataStorage: AuthStorage,
    subtitleProvider: Lazy<@JvmSuppressWildcards SubtitleProvider>,
) : RoomViewModel(
        app,
        handle,
        SavedStateHelper.create(handle),
        headsetListener,
        sessionDataStorage,
        qAnalyzerProvider,
    ),
    SubtitleHost, StreamingOptionsHandler, HeadsetCallbacks, ForceLogoutHandler {
    /**
     * Must be assigned through setService before any method that uses it runs. Otherwise access
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var service: ServiceSpeaker

    val uiState = MutableLiveData<UiState>()
    private val sessionController: StreamingDelegate =
        StreamingDelegate(scopeOf(), this, room.event, sessionDataStorage)
    override val subtitleController: SubtitleController = SubtitleSession(subtitleProvider, scopeOf())
    val statusData: LiveData<StatusData> = sessionController.statusData
    val eventData: LiveData<EventData> = sessionController.eventData
    val speakerState: LiveData<SpeakerState> = sessionController.speakerState
    val subtitleState: LiveData<SubtitleState> = sessionController.subtitleState

    internal val sessionTokenManager =
        SessionTokenManager(setSessionTokenMetadata = setSessionTokenMetadata, cacheEnabled = true)

    private val languages: List<Language> = RoomMapper().mapRoomToItems(room)

    init {
        // A room with no languages falls back to fallbackLanguage(), so the selection is never
        // unset.
        selectedIncomingLang = languages.firstOrNull() ?: fallbackLanguage()
        prevSelectedIncomingLang = selectedIncomingLang
        // The flag is true only when there are at least two languages to choose from.
        uiState.value = UiStateSelected(selectedIncomingLang.label, languages.size > 1)
        scopeOf().launch {
            LoadInitialSession(this@VmSpeaker, app)
        }
    }

    fun switchCamera() {
        service.resetStreams()
        AnalyticsTracker.track(AnalyticsEvent.STREAMING_SWITCH_CAMERA_BTN_CLICK)
    }

    fun setMuted(isScreenReaderPresent: Boolean) {
        service.setScreenShared(isScreenReaderPresent)
    }

    fun enableCamera2() {
        service.setRecording(true)
        AnalyticsTracker.track(AnalyticsEvent.STREAMING_ENABLE_CAMERA_BTN_CLICK)
    }

    fun disableCamera2() {
        service.setRecording(false)
        AnalyticsTracker.track(AnalyticsEvent.STREAMING_DISABLE_CAMERA_BTN_CLICK)
    }

    fun isSessionActive(): Boolean = sessionController.isActive()

    // Fills in the selected language and session state for events coming from the service.
    private fun adaptState(state: AudienceEvent): AudienceEvent =
        when (state) {
            is StreamRequest -> {
                // The label and active flag are read when the event is adapted, not when it was
                // raised.
                StreamReady(
                    state.sessionId(),
                    state.language(),
                    state.streamSessionId(),
                    state.transport(),
                    selectedIncomingLang.label,
                    isSessionActive(),
                )
            }

            is StreamStopped -> {
                StreamReset(selectedIncomingLang.label)
            }

            // Another participant's stream, new or changed: the screen's pager shows it.
            is AudienceStreamChanged -> StreamUpdated(state.stream)

            else -> state
        }

    /**
     * Once a stream is ready or reset, the current selection becomes the previous one, so both
     * match until the next change. Only StreamReady unmutes the service. The event is published
     * after this bookkeeping.
     */
    private fun handleState(state: AudienceEvent) {
        if (state is StreamReady) {
            prevSelectedIncomingLang = selectedIncomingLang
            service.setMuted(false)
        }
        if (state is StreamReset) {
            prevSelectedIncomingLang = selectedIncomingLang
        }
        sessionEvents.value = state
    }

    fun setVolume(volume: Float) {
        service.setVolume(volume)
    }

    /**
     * The old selection is saved before it is overwritten. A running session is switched to the
     * new language; otherwise the session is reset.
     */
    fun changeLanguage(langInfo: Language) {
        prevSelectedIncomingLang = selectedIncomingLang
        selectedIncomingLang = langInfo
        if (isSessionRunning()) {
            switchSession(langInfo)
        } else {
            resetSession()
        }
    }

    fun updateLanguageSelection() {
        // If the selected code is no longer in the room's list, the fallback language is shown as
        // selected.
        val selected = languages.find { it.code == selectedIncomingLang.code } ?: fallbackLanguage()
        uiState.value = UiStateLanguages(languages, selected)
    }

    override fun onOptionSelected(option: StreamOption) {
        AnalyticsTracker.trackSelection(option.name)
        sessionController.selectOption(option)
    }

    override fun onOptionSelectionCancelled() {
        AnalyticsTracker.track(AnalyticsEvent.STREAMING_OPTION_SELECTION_CANCELLED)
        sessionController.cancelSelection()
    }

    /** A language without a session fails: the speaker keeps the one it had and the screen shows the failure. */
    fun switchSession(language: Language) {
        scopeOf().launch(CoroutineExceptionHandler { _, _ -> keepLanguage() }) {
            changeIncomingLanguageTask(language)
            if (streamEvents.value == StreamShown) enableSubtitles()
        }
    }

    private fun keepLanguage() {
        selectedIncomingLang = prevSelectedIncomingLang
        resetSession()
        sessionEvents.value = IncomingLanguageChangeFailed
    }

    /**
     * The token cache is cleared first so each resolve fetches a fresh token. The loading event is
     * posted before the session lookup, and if no session matches the selected language code (a pick
     * made before connecting) the speaker keeps the language it had and the screen shows the failure.
     */
    override suspend fun resolveState() {
        sessionTokenManager.clearCache()
        sessionEvents.value = LoadingEvent
        val language = selectedIncomingLang.code
        val subSessionInfo = findSessionByLang(language) ?: return keepLanguage()
        val sessionToken = sessionTokenManager.getSessionToken(subSessionInfo)
        service.connect(isSessionActive(), subSessionInfo.streamSessionId, sessionToken)
    }

    fun restartSession() {
        sessionController.restart()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Streams are paused before the base class handles the pause.
     */
    override fun onPause() {
        sessionController.pauseStreams()
        super.onPause()
    }

    /** The session events the screen shows (FragmentSpeaker.handleViewEvent). */
    val sessionEvents = MutableLiveData<AudienceEvent>()

    /** Messages for the screen's inform line. */
    val informMessages = MutableLiveData<Notice>()

    private fun fallbackLanguage() = noneLanguage

    fun isConnected(): Boolean = ::service.isInitialized && service.isConnected()

    private fun isSessionRunning() = isConnected()

    /** Not connected: the next connection listens to the language picked. */
    private fun resetSession() {
        uiState.value = UiStateSelected(selectedIncomingLang.label, languages.size > 1)
    }

    private fun showNotice(notice: Notice) {
        informMessages.value = notice
    }

    // The screen's calls (FragmentSpeaker), joined to the bound service and this view model's state.

    override val headsetState = SingleLiveEvent<HeadsetState>()

    override fun onHeadsetConnected() = Unit

    override fun onHeadsetWarningDismissed() = Unit

    /** Level of what the speaker hears and of its own microphone. */
    val incomingLevel = MutableLiveData(0f)
    val outgoingLevel = MutableLiveData(0f)

    val subtitleEvents: LiveData<SubtitleEvent> get() = subtitleController.events
    val subtitles: LiveData<SubtitleItem> get() = subtitleController.subtitles
    val streamEvents = MutableLiveData<StreamVisibility>()

    private val mutableVideoEvents = MutableSharedFlow<VideoEvent>(replay = 1, extraBufferCapacity = 8)
    val videoEvents: Flow<VideoEvent> = mutableVideoEvents

    /** The session ended for the speaker (forced out by the moderator): the screen leaves. */
    val resetEvents = MutableLiveData<Unit>()
    val hostPresence = MutableLiveData<SpeakerEvent>()

    /** The speaker's streaming for the screen's options dialog and messages (SpeakerStreamingController). */
    val streamingEvents = MutableLiveData<SpeakerEvent>()

    var isFullscreen = false
    /** Joined to a participant's stream on the Watch tab: the layout presenter reads it as incoming video on. */
    var isWatching
        get() = isIncomingVideoEnabled
        set(watching) {
            isIncomingVideoEnabled = watching
        }
    var isPublishing = false

    /** The event's classroom flag: the connected speaker can raise and lower the hand. */
    val isRaiseHandAvailable = MobAndroidFlags.isClassroomEnabled(sessionDataStorage.mobAndroidFlags)

    /** Whether the speaker muted its microphone and raised its hand. */
    var isMicMuted = false
        private set
    var isHandRaised = false
        private set

    fun hasPublisherView() = isPublishing

    /** Connects to the language listened to (a fresh token) and streams again; connected, leaves. */
    fun connectButtonClicked() {
        if (isConnected()) {
            leaveSession()
        } else {
            isMicMuted = false
            restartSession()
            onResume()
        }
    }

    /** The camera's zoom as the publisher last reported it (none until it publishes video). */
    private var zoomSettings = ZoomSettings(false, 1f, 1f)

    /** The publisher is connected in the room (the service's messages). */
    fun onPublisherConnected() {
        sessionEvents.value = SpeakerConnected(zoomSettings.isScaleEnabled, zoomSettings.maxZoomLevel, selectedIncomingLang.label, false)
        mutableVideoEvents.tryEmit(if (isMicMuted) PublisherStopped else PublisherStarted)
    }

    /**
     * The service's view of the speaker's own camera (ViewMessage), none when the camera is off, or
     * the camera's zoom (ZoomSettings, ZoomChanged).
     */
    fun onPublisherView(view: Any?) {
        if (view is ZoomSettings) zoomSettings = view
        mutableVideoEvents.tryEmit(view as? VideoEvent ?: if (view is View) PublisherViewAdded(view) else PublisherViewRemoved)
    }

    /** A moderator's signal for this speaker: the microphone follows a mute, a forced logout shows its dialog. */
    fun onRoomCommand(event: RoomEvent) {
        when (event) {
            is ModeratorStreamingUpdate -> onMutedByModerator(!event.canPublish)
            is SpeakerAudioEnabled -> onMutedByModerator(false)
            is SpeakerAudioDisabled -> onMutedByModerator(true)
            is ModeratorForceLogout, is SpeakerForceLogout -> streamingEvents.value = ForceLoggedOut
            is StreamingStateChange -> onStreamingStateChange(event)
            else -> Unit
        }
    }

    /** The moderator lets the speaker stream (it picks how) or takes that back. */
    private fun onStreamingStateChange(event: StreamingStateChange) {
        if (event.canPublish) {
            streamingEvents.value = WaitingState
        } else if (event.permissionCancelled) {
            sessionController.cancelSelection()
            streamingEvents.value = ClosingMessageEvent(getApplication<Application>().getString(R.string.streaming_permission_cancelled), true)
        }
    }

    /** The force-logout dialog's answer: the session ends (the screen shows it idle), then the screen leaves. */
    override fun onForceLogout() {
        leaveSession()
        sessionEvents.value = IdleState2.INSTANCE
        resetEvents.value = Unit
    }

    private fun onMutedByModerator(muted: Boolean) {
        isMicMuted = muted
        mutableVideoEvents.tryEmit(if (muted) PublisherStopped else PublisherStarted)
    }

    fun toggleMic() {
        if (!isConnected()) return
        isMicMuted = !isMicMuted
        service.setAudioMuted(isMicMuted)
        mutableVideoEvents.tryEmit(if (isMicMuted) PublisherStopped else PublisherStarted)
    }

    fun raiseHandClicked() {
        if (!isConnected()) return
        isHandRaised = !isHandRaised
        service.setHandRaised(isHandRaised)
    }

    fun incomingLanguageClicked() = updateLanguageSelection()

    fun changeIncomingLanguage(language: Language) {
        changeLanguage(language)
        if (isConnected()) sessionEvents.value = IncomingLanguageChanged(language.label)
    }

    fun enableSubtitles() {
        subtitleController.start(room.event.id, selectedIncomingLang.code)
        streamEvents.value = StreamShown
    }

    fun disableSubtitles() {
        subtitleController.cancel()
        streamEvents.value = StreamHidden
    }

    /** The participant's stream the speaker joined (hears), left again by leaveStream. */
    private var joinedStreamId: String? = null

    fun subscribeToStream(streamId: String) {
        joinedStreamId = streamId
        subscribeStream(streamId)
    }

    /** The Stream tab shows the speaker's own camera: the participant's video is left. */
    fun openStreamTab(streamId: String) = onStreamRemoved(streamId)

    fun openWatchTab(streamId: String) = subscribeStream(streamId)

    fun leaveStream() {
        joinedStreamId?.let { onStreamRemoved(it) }
        joinedStreamId = null
    }

    /** The Watch tab's next-stream button: the screen's pager moves to the next participant's stream. */
    val streamSwitches = SingleLiveEvent<Unit>()

    fun streamSwitchClicked() {
        streamSwitches.value = Unit
    }

    fun startClicked() = restartSession()

    fun stopClicked() = sessionController.cancelSelection()

    /** The settings' loudspeaker switch: the bound service routes the call audio to the loudspeaker or the earpiece. */
    fun setLoudSpeakerEnabled(enabled: Boolean) {
        if (::service.isInitialized) service.setUseLoudSpeaker(enabled)
    }

    /** The speaker's service switches no floor against interpretation (no auto-volume session): the panel only stores it. */
    fun setAutoVolumeEnabled(enabled: Boolean) = Unit

    fun disconnect() = service.disconnect()

    fun leaveSession() {
        if (::service.isInitialized) {
            service.disconnect()
            service.stop()
        }
    }

    // Accessors used by the session tasks launched from this view model.
    companion object {
        /**
         * These extensions let the session tasks reach private state. Inside them, member names
         * resolve to the class's own members, which take precedence over extensions.
         */
        internal fun VmSpeaker.dispatchState(eventKind: AudienceEvent) {
            handleState(eventKind)
        }

        internal fun VmSpeaker.dispatchNotice(notice: Notice) {
            showNotice(notice)
        }

        internal fun VmSpeaker.setService(service: ServiceSpeaker) {
            this.service = service
        }

        internal fun VmSpeaker.findSession(code: String) = findSessionByLang(code)

        internal val VmSpeaker.sessionController
            get() = this.sessionController

        internal val VmSpeaker.room
            get() = this.room

        internal val VmSpeaker.service
            get() = this.service

        internal val VmSpeaker.sessionTokenManager
            get() = this.sessionTokenManager

        internal val VmSpeaker.sessionScope
            get() = this.mutableEvents

        internal fun VmSpeaker.convertState(source: AudienceEvent) = adaptState(source)
    }
}
