package app.core

import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: a layout and a size set on start. */
open class BaseDialogFragment(layoutId: Int) : DialogFragment(layoutId) {

    fun setDialogSize(width: Int, height: Int) {
        dialog?.window?.setLayout(width, height)
    }
}
