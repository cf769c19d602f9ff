package app.core

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs. */
abstract class DialogFragmentBase : DialogFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /** Lays the dialog out again, after the screen under it changed (VmMain: a snackbar shown). */
    open fun refresh() {
        dialog?.window?.decorView?.requestLayout()
    }
}
