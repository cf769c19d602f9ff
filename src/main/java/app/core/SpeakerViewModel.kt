package app.core

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker.Companion.dispatchState
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker.Companion.sessionController
import com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker.Companion.setService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// The speaker's view model (VmSpeaker): its scope, its screen states and the streaming delegate,
// named as VmSpeaker and its session tasks call them.

/** The view model's own scope, cancelled when it is cleared. */
fun ViewModel.scopeOf(): CoroutineScope = viewModelScope

/** A view model that shows live subtitles. */
interface SubtitleHost {
    val subtitleController: SubtitleController
}

/** What the speaker picked in the streaming-options dialog (its result "selectedOption"). */
enum class StreamingOption {
    AUDIO_AND_VIDEO,
    AUDIO_ONLY,
}

/** Hears the streaming-options dialog's result (SpeakerStreamingController). */
interface StreamingOptionsHandler {
    fun onOptionSelected(option: StreamingOption)

    fun onOptionSelectionCancelled()

    fun onOptionsCancelled() = onOptionSelectionCancelled()
}

/** The listening-language button and picker of the speaker's screen. */
sealed class UiState

object Loading : UiState()

data class UiStateSelected(val label: String, val isSelectable: Boolean) : UiState()

data class UiStateLanguages(val languages: List<Language>, val selected: Language) : UiState()

/** A session is being resolved (token, connect). */
object LoadingEvent : AudioEvent(null)

/** A message for the speaker's inform line. */
data class Notice(val text: String)

/** Whether the speaker streams into the room. */
data class StatusData(val isStreaming: Boolean)

/** The event the speaker is in. */
data class EventData(val event: ModelEvent)

data class SubtitleState(val isEnabled: Boolean)

/** A language session's stream, before (StreamRequest) and after (StreamReady) the screen's language is filled in. */
class StreamRequest(private val session: StreamSession, private val transport: String?) : AudioEvent(null) {
    fun sessionId() = session.sessionId

    fun language() = session.language

    fun streamSessionId() = session.streamSessionId

    fun transport() = transport
}

data class StreamReady(
    val sessionId: Int,
    val language: SessionLanguage,
    val streamSessionId: String,
    val transport: String?,
    val languageName: String,
    val isActive: Boolean,
) : AudioEvent(null)

object StreamStopped : AudioEvent(null)

data class StreamReset(val languageName: String) : AudioEvent(null)

/**
 * The speaker's own streaming: whether it streams, the option picked, the event. The service's
 * session state (SpeakerServiceBindCoroutine) turns streaming on and off.
 */
class StreamingDelegate(
    private val scope: CoroutineScope,
    private val speaker: VmSpeaker,
    event: ModelEvent,
    private val storage: AuthStorage,
) {
    private val status = MutableLiveData(StatusData(true))
    val statusData: LiveData<StatusData> = status
    val eventData: LiveData<EventData> = MutableLiveData(EventData(event))
    val speakerState: LiveData<SpeakerState> = MutableLiveData()
    val subtitleState: LiveData<SubtitleState> = MutableLiveData(SubtitleState(false))

    /** The speaker publishes once connected, until it stops or cancels the options. */
    fun isActive(): Boolean = status.value?.isStreaming ?: true

    /** Audio and video publish the camera; audio only turns it off. */
    fun selectOption(option: StreamingOption) {
        status.value = StatusData(true)
        speaker.service.setRecording(option == StreamingOption.AUDIO_AND_VIDEO)
    }

    /** Stopping resets the speaker's sessions (StopRequest): the speaker leaves, as the screen then shows. */
    fun cancelSelection() {
        status.value = StatusData(false)
        speaker.service.stopStreaming()
        speaker.leaveSession()
    }

    fun restart() {
        status.value = StatusData(true)
        speaker.service.setScreenShared(true)
    }

    /** The app goes to the background: a connected speaker's publisher pauses. */
    fun pauseStreams() {
        if (speaker.isConnected()) speaker.service.pauseStreams()
    }

    /** Takes the service's current session state again (StreamingStateUpdateJob). */
    fun updateStreamingState() = onSessionState(speaker.service.state.value)

    fun onSessionState(state: SessionEvent) {
        when (state) {
            StreamingStartedEvent -> status.postValue(StatusData(true))
            StreamingStoppedEvent -> status.postValue(StatusData(false))
        }
    }
}

/** Hands the service's session states to the streaming delegate. */
class SpeakerStateCollector(private val listener: StreamingDelegate) : FlowCollector<SessionEvent> {
    override suspend fun emit(value: SessionEvent) = listener.onSessionState(value)
}

/** The service's events as the speaker's screen shows them (VmSpeaker.convertState). */
class SpeakerEventFlow(private val events: Flow<AudienceEvent>, private val speaker: VmSpeaker) : Flow<AudienceEvent> {
    override suspend fun collect(collector: FlowCollector<AudienceEvent>) =
        events.collect(SpeakerRequestCollector(collector, speaker))
}

class SpeakerEventCollector(private val speaker: VmSpeaker) : FlowCollector<AudienceEvent> {
    override suspend fun emit(value: AudienceEvent) = speaker.dispatchState(value)
}

/**
 * Binds the speaker's service, makes it the room's presenter, then follows its session state,
 * events, publisher, moderator's commands, the level it hears and its microphone's level until
 * the view model is cleared.
 */
@Suppress("FunctionName")
suspend fun LoadInitialSession(speaker: VmSpeaker, app: Application) {
    val service = SpeakerServiceLoader(app)(speaker.scopeOf())
    service.setRoom(speaker.getRoom())
    speaker.setService(service)
    speaker.setPresenter(service)
    coroutineScope {
        launch { SpeakerServiceBindCoroutine(service, speaker.sessionController)() }
        launch { service.messages.collect { if (it === PublisherConnected) speaker.onPublisherConnected() } }
        launch { service.commands.collect { speaker.onRoomCommand(it) } }
        launch { service.events.collect { if (it is ViewMessage) speaker.onPublisherView(it.payload) } }
        launch { service.level.collect { speaker.incomingLevel.value = it } }
        launch { service.volume.collect { speaker.outgoingLevel.value = it } }
        VmSpeakerServiceContinuation(speaker)()
    }
}
