package app.core

import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: a layout and a size set on start. */
open class BaseDialogFragment(layoutId: Int) : DialogFragment(layoutId) {

    /** True once the app itself dismissed the dialog, so its dismiss listener can tell that from a cancel. */
    var isDismissing = false
        private set

    fun setDialogSize(width: Int, height: Int) {
        dialog?.window?.setLayout(width, height)
    }

    override fun dismiss() {
        isDismissing = true
        super.dismiss()
    }
}
