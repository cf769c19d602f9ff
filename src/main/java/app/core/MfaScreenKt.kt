package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.lorvotix.interprefy.R

/** The MFA screen's input: the email or phone, then the passcode. */
val RequestPasscodeBinding.etEmailOrPhone: EditText
    get() = emailOrPhoneInput

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

fun hideView(view: View) {
    view.visibility = View.GONE
}

fun hideAll(vararg views: View) = views.forEach(::hideView)

/** Animates the next layout change of this group. */
fun ViewGroup.beginDelayedTransition() = TransitionManager.beginDelayedTransition(this)

fun BaseFragment.showProgressDialog(message: Int, onCancel: () -> Unit = {}) = showLoading(message, onCancel)

fun BaseFragment.cancelProgress() = hideLoading()

fun Fragment.snack(message: String) = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()

val Fragment.isKeyboardOpen: Boolean
    get() = isFragmentKeyboardOpen()

fun Fragment.hideKeyboard() = KeyboardUtils.hideKeyboardInFragment(this)

/** These insets with the top and bottom of every type replaced. */
fun WindowInsetsCompat.replaceInsets(top: Int, bottom: Int): WindowInsetsCompat {
    val builder = WindowInsetsCompat.Builder(this)
    for (type in listOf(WindowInsetsCompat.Type.statusBars(), WindowInsetsCompat.Type.ime(), WindowInsetsCompat.Type.navigationBars(), WindowInsetsCompat.Type.systemBars())) {
        val insets = getInsets(type)
        builder.setInsets(type, Insets.of(insets.left, top, insets.right, bottom))
    }
    return builder.build()
}

/** The countdown is over: tells the user that a new passcode may be requested. */
fun ViewStateUtils.showRequestCodeSent(context: Context) =
    Toast.makeText(context, R.string.text_new_passcode_available, Toast.LENGTH_SHORT).show()
