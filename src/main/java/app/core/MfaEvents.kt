package app.core

import androidx.lifecycle.AndroidViewModel
import com.lorvotix.interprefy.datastore.models.ModelRoom

/** The MFA screen's events that the first commit names but does not hold. */
class AudioOnlyRoomEvent(val room: ModelRoom) : MfaEvent(null)

class SpeakerRoomEvent(val room: ModelRoom) : MfaEvent(null)

/** A passcode is being requested (SubmitPhoneCoroutine). */
object DialogState : MfaEvent(null)

/** A passcode is being checked and the user logged in (VerifyWithCodeCoroutine). */
object CheckingState : MfaEvent(null)

/** A passcode was sent; the screen moves to the code step. */
object CodeRequestSuccessEvent : MfaEvent(null)

/** An error shown to the user (VmMFA calls it ErrorEvent; app.core.ErrorEvent is the analytics event). */
class MfaErrorEvent(val message: String) : MfaEvent(null) {
    /** The message as the MFA screen reads it. */
    val error get() = message
}

class ErrorMessageEvent(val message: String) : MfaEvent(null)

/** The saved display name, to prefill the name step. */
class SavedNameEvent(val name: String?) : MfaEvent(null)

/** The view model's string resource, as VmMFA calls it. */
fun AndroidViewModel.getApplicationString(resId: Int): String = ViewExtensionsKt.getApplicationString(this, resId)
