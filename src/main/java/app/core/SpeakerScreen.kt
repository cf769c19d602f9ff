package app.core

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.transition.AutoTransition
import androidx.transition.Transition
import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker
import com.lorvotix.interprefy.main.ui.WidgetStreamMessage
import kotlin.coroutines.Continuation

// The speaker's screen (FragmentSpeaker): its bindings, transitions, events and helpers, named as
// the screen calls them.

class SpeakerBindingFactory : (View) -> FragmentSpeakerBinding {
    override fun invoke(view: View) = FragmentSpeakerBinding.bind(view)
}

class SpeakerControlsBindingFactory : (View) -> SpeakerControlsBinding {
    override fun invoke(view: View) = SpeakerControlsBinding.bind(view)
}

/** The screen's hide timer has run out: the fullscreen controls hide. */
class HideControlsAction(private val fragment: FragmentSpeaker) : () -> Unit {
    override fun invoke() = fragment.hideBottomPanel()
}

/** The transitions between the screen's layouts: each animates the bounds and fades of the views. */
open class PublishableUiHelper {
    fun fullscreenOnTransition(): Transition = AutoTransition()

    fun fullscreenOffTransition(): Transition = AutoTransition()

    fun showControlsTransition(): Transition = AutoTransition()

    fun hideControlsTransition(): Transition = AutoTransition()

    fun tabTransition(): Transition = AutoTransition()

    fun joinStreamTransition(): Transition = AutoTransition()

    fun publisherTransition(): Transition = AutoTransition()

    fun streamUpdatedTransition(): Transition = AutoTransition()

    fun reconnectingTransition(): Transition = AutoTransition()

    fun idleTransition(): Transition = AutoTransition()
}

class SpeakerTransitionHelper(
    @Suppress("UNUSED_PARAMETER") binding: FragmentSpeakerBinding,
    @Suppress("UNUSED_PARAMETER") controls: SpeakerControlsBinding,
) : PublishableUiHelper()

/** Shows the subtitles in place of the sound wave and back. */
class Revealer(private val subtitles: View) {
    fun revealSubtitles(button: View, wave: View, onShown: () -> Unit) {
        wave.visibility = View.GONE
        subtitles.visibility = View.VISIBLE
        onShown()
    }

    fun revealWaveform(wave: View, button: View, onShown: () -> Unit) {
        subtitles.visibility = View.GONE
        wave.visibility = View.VISIBLE
        onShown()
    }
}

/** The speaker's session as the screen shows it (VmSpeaker.sessionEvents). */
data class SpeakerConnected(
    val isScaleEnabled: Boolean,
    val maxZoomLevel: Float,
    val languageName: String,
    val isWaitingForHost: Boolean,
) : AudioEvent(null)

data class SessionFailed(val message: String) : AudioEvent(null)

data class IncomingLanguageChanged(val languageName: String) : AudioEvent(null)

object IncomingLanguageChangeFailed : AudioEvent(null)

data class StreamUpdated(val stream: StreamDescription) : AudioEvent(null)

data class StreamListChanged(val stream: StreamDescription) : AudioEvent(null)

object Reconnecting : AudioEvent(null)

/** The speaker's own publisher (VmSpeaker.videoEvents); the publisher's tasks report some of them (ZoomChanged). */
sealed class VideoEvent : Notification2(null)

object PublisherStarted : VideoEvent()

object PublisherStopped : VideoEvent()

data class PublisherViewAdded(val view: View) : VideoEvent()

object PublisherViewRemoved : VideoEvent()

data class ZoomChanged(val zoomLevel: Float) : VideoEvent()

data class ZoomSettings(val isScaleEnabled: Boolean, val zoomLevel: Float, val maxZoomLevel: Float) : VideoEvent()

/** Hands the publisher's events to the screen. */
class VideoEventCollector(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val fragment: FragmentSpeaker,
) : (VideoEvent, Continuation<Unit>) -> Any? {
    override fun invoke(event: VideoEvent, continuation: Continuation<Unit>): Any? {
        fragment.handleLayoutEvent(event)
        return Unit
    }
}

/** Whether the subtitles are shown over the stream. */
sealed class StreamVisibility

object StreamShown : StreamVisibility()

object StreamHidden : StreamVisibility()

object SubtitleMuted : SubtitleEvent

object SubtitleUnmuted : SubtitleEvent

/** What the speaker's screen is told about the room (the classroom's host on the inform line). */
abstract class SpeakerEvent

data class HostPresence(val isPresent: Boolean) : SpeakerEvent()

/** Shows or hides the inform line through the screen's layout. */
interface StickyMessageHandler {
    fun showMessage()

    fun hideMessage()
}

class ViewStateMessageReference(private val presenter: SpeakerLayoutPresenter) : StickyMessageHandler {
    override fun showMessage() = presenter.showInformMessage()

    override fun hideMessage() = presenter.hideInformMessage()
}

/** The inform line for the host's presence: a message while the host is away, none once present. */
class StickyMessagePresenter(
    fragment: FragmentSpeaker,
    private val view: WidgetStreamMessage,
    @Suppress("UNUSED_PARAMETER") presenter: SpeakerLayoutPresenter,
    private val handler: StickyMessageHandler,
    events: LiveData<SpeakerEvent>,
) {
    init {
        events.observe(fragment.viewLifecycleOwner) { event ->
            if (event is HostPresence && event.isPresent) handler.hideMessage()
        }
    }

    fun showMessage(textRes: Int) {
        view.setText(textRes)
        handler.showMessage()
    }
}

/** Formats a camera zoom for the zoom label, e.g. "1.5x". */
object ZoomFormatterKt {
    @JvmStatic
    fun formatZoomLevel(context: android.content.Context, zoomLevel: Float): String = String.format(java.util.Locale.US, "%.1fx", zoomLevel)
}

/** The speaker needs the microphone and the camera. */
object PermissionsKt {
    @JvmStatic
    fun requiredPermissions(): Array<String> = arrayOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
}

/** The inform line shows the view model's latest notice. */
object InformMessageBinderKt {
    @JvmStatic
    fun bindInformMessage(fragment: FragmentSpeaker, presenter: SpeakerLayoutPresenter, view: WidgetStreamMessage, notices: LiveData<Notice>) {
        notices.observe(fragment.viewLifecycleOwner) { notice ->
            view.text = notice.text
            presenter.showInformMessage()
        }
    }
}

/** The settings panel closes when the speaker connects or the session ends. */
object SettingsBinderKt {
    @JvmStatic
    fun bindSettings(fragment: FragmentSpeaker, vm: com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker, settings: View) {
        vm.sessionEvents.observe(fragment.viewLifecycleOwner) { event ->
            if (event is SpeakerConnected || event === IdleState2.INSTANCE) settings.visibility = View.GONE
        }
    }
}

/**
 * The listening-language button and picker: the button shows the language listened to; when the
 * view model posts the room's languages (incomingLanguageClicked), the list opens with it selected.
 */
object LanguagePickerBinderKt {
    @JvmStatic
    fun bindLanguagePicker(
        fragment: FragmentSpeaker,
        button: TextView,
        picker: com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList,
        vm: com.lorvotix.interprefy.main.roles.speaker.interaction.VmSpeaker,
        onSelected: (Language) -> Unit,
        onShown: () -> Unit,
    ) {
        vm.uiState.observe(fragment.viewLifecycleOwner) { state ->
            when (state) {
                is UiStateSelected -> {
                    button.text = state.label
                    button.isEnabled = state.isSelectable
                }
                is UiStateLanguages -> {
                    picker.title = button.contentDescription?.toString().orEmpty()
                    picker.showLanguageList(state.languages, state.selected, onSelected)
                    picker.visibility = View.VISIBLE
                    onShown()
                }
                else -> Unit
            }
        }
    }
}

/** The speaker's screen shows its own stream (Stream) or the other participants' video (Watch). */
enum class LayoutMode { Stream, Watch }

enum class RaiseHandAvailability { Available, Unavailable }

/** What the speaker publishes: not yet known, audio, or audio and video. */
enum class SpeakerAudioState { Unknown, Audio, AudioAndVideo }
