package app.core

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.lorvotix.interprefy.R

// The speaker's streaming (SpeakerStreamingController): the moderator lets the speaker stream, the
// speaker picks how, and the messages on the way, named as the controller calls them.

/** The speaker's streaming states and messages for the screen (VmSpeaker.streamingEvents). */
abstract class StateBase(@Suppress("UNUSED_PARAMETER") marker: Any?) : SpeakerEvent()

/** The moderator lets the speaker stream: the speaker picks a streaming option. */
object WaitingState : SpeakerEvent()

data class MessageEvent(val message: String?, private val show: Boolean) : SpeakerEvent() {
    fun shouldShow() = show
}

data class NoticeEvent(val message: String?, private val show: Boolean) : SpeakerEvent() {
    fun shouldShow() = show
}

/** A message that also closes the options dialog (the permission was taken back). */
data class ClosingMessageEvent(val message: String, private val show: Boolean) : SpeakerEvent() {
    fun shouldShow() = show
}

data class ClosingNoticeEvent(val message: String, private val show: Boolean) : SpeakerEvent() {
    fun shouldShow() = show
}

data class SpeakerErrorEvent(val message: String) : SpeakerEvent()

/** The moderator logged the speaker out: the screen shows the force-logout dialog. */
object ForceLoggedOut : SpeakerEvent()

/** The speaker was logged out by the moderator (the force-logout dialog's answer). */
interface ForceLogoutHandler {
    fun onForceLogout()
}

class ErrorMessageSpec(val text: String)

class InfoMessageSpec(val text: String)

/** Messages over a screen: an error in the error dialog, information as a short note. */
object FragmentMessages {
    @JvmStatic
    fun showError(fragment: Fragment, spec: ErrorMessageSpec) = ErrorDialogs.showErrorDialog(fragment) { it.setMessageText(spec.text) }

    @JvmStatic
    fun showInfo(fragment: Fragment, spec: InfoMessageSpec) = Toast.makeText(fragment.requireContext(), spec.text, Toast.LENGTH_LONG).show()
}

/**
 * The streaming options: the speaker picks how to stream. Save answers "streamingOptionsSave" with
 * "selectedOption", cancel "streamingOptionsCancel", to the screen's child fragment manager.
 */
class StreamingOptionsDialog : DialogFragment() {

    private var selected = StreamingOption.AUDIO_AND_VIDEO

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = StreamingOption.values()
        val labels = arrayOf(getString(R.string.streaming_option_audio_and_video), getString(R.string.streaming_option_audio_only))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.streaming_options_title)
            .setSingleChoiceItems(labels, selected.ordinal) { _, which -> selected = options[which] }
            .setPositiveButton(R.string.streaming_options_save) { _, _ -> setFragmentResult("streamingOptionsSave", bundleOf("selectedOption" to selected)) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> setFragmentResult("streamingOptionsCancel", Bundle.EMPTY) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult("streamingOptionsCancel", Bundle.EMPTY)
    }

    companion object {
        const val TAG = "streamingOptions"
    }
}

/** The force-logout dialog over the screen; its OK answers the screen's child fragment manager. */
object ForceLogoutDialogs {
    @JvmStatic
    fun show(fragment: Fragment) = ForceLogoutDialog().apply {
        arguments = Bundle()
        setMessageText(fragment.getString(R.string.force_logout_message))
        setOkButtonText(fragment.getString(android.R.string.ok))
        setDialogCancelable(false)
    }.show(fragment.childFragmentManager, "forceLogout")
}

object StreamingOptionsDialogs {
    @JvmStatic
    fun show(fragment: Fragment): StreamingOptionsDialog =
        StreamingOptionsDialog().also { it.show(fragment.childFragmentManager, StreamingOptionsDialog.TAG) }
}
