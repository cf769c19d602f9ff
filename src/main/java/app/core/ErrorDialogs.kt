package app.core

import android.os.Bundle
import androidx.fragment.app.Fragment

/** An error message with an OK button; the configurator sets its text (ErrorDialogMessage*). */
class ErrorDialog : CommonMessageDialog() {
    override fun onOkAction() = Unit
    override fun onCancelAction() = Unit
    override fun onDismissAction() = Unit
}

object ErrorDialogs {
    const val TAG = "errorDialog"

    /** Shows an error dialog over the screen, filled by [configure]. */
    @JvmStatic
    fun showErrorDialog(fragment: Fragment, configure: (CommonMessageDialog) -> Unit) {
        // The texts live in the arguments (FragmentStringArgument).
        val dialog = ErrorDialog().apply { arguments = Bundle() }
        dialog.setOkButtonText(fragment.getString(android.R.string.ok))
        configure(dialog)
        dialog.show(fragment.childFragmentManager, TAG)
    }
}
