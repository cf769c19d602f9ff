package app.core

import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams
import com.lorvotix.interprefy.datastore.models.ModelRoom

/** The larger of two insets. */
fun maxInset(first: Int, second: Int) = maxOf(first, second)

/** These insets with the bottom of every type replaced. */
fun WindowInsetsCompat.replaceWindowInsets(bottom: Int): WindowInsetsCompat {
    val builder = WindowInsetsCompat.Builder(this)
    for (type in listOf(WindowInsetsCompat.Type.ime(), WindowInsetsCompat.Type.navigationBars(), WindowInsetsCompat.Type.systemBars())) {
        val insets = getInsets(type)
        builder.setInsets(type, Insets.of(insets.left, insets.top, insets.right, bottom))
    }
    return builder.build()
}

fun Fragment.setPortraitOrientation() {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun Fragment.isFragmentKeyboardOpen() = KeyboardUtils.isFragmentKeyboardOpen(this)

fun View.showKeyboardWhenWindowFocused() = KeyboardUtils.showKeyboardWhenWindowFocused(this)

/** The MFA screen with its parameters. */
fun Fragment.openMfa(params: ModelMfaScreenParams) = findNavController().navigate(R.id.fragmentMfa, bundleOf("mfaParams" to params))

/** The interpreter's screen. */
fun Fragment.openRoomDetails(room: ModelRoom) = openRoom(R.id.fragmentInterpreter, room)

/** The speaker's screen. */
fun Fragment.openRoomSchedule(room: ModelRoom) = openRoom(R.id.fragmentSpeaker, room)

/** The screen of the audience with video. */
fun Fragment.openRoomLobby(room: ModelRoom) = openRoom(R.id.fragmentAudienceAudioVideo, room)

/** The screen of the audience that only listens. */
fun Fragment.openRoomAudio(room: ModelRoom) = openRoom(R.id.fragmentAudienceAudio, room)

private fun Fragment.openRoom(destination: Int, room: ModelRoom) = findNavController().navigate(destination, bundleOf("roomInfo" to room))
