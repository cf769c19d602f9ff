package app.core

/**
 * The headset warning of a screen: shows the connect-headset dialog while the view model reports
 * no headset, and tells the view model when the user goes on or a headset is plugged in.
 */
class HandlerBinding(private val fragment: BaseFragment, private val callbacks: HeadsetCallbacks) {

    init {
        val dialogs = fragment.childFragmentManager
        dialogs.setFragmentResultListener("headsetOk", fragment.viewLifecycleOwner) { _, _ -> proceed() }
        dialogs.setFragmentResultListener("headsetCancel", fragment.viewLifecycleOwner) { _, _ -> callbacks.onHeadsetWarningDismissed() }
        callbacks.headsetState.observe(fragment.viewLifecycleOwner) { state ->
            if (state === HeadsetOk) {
                if (dialog() != null) proceed()
            } else if (dialog() == null) {
                ConnectHeadsetDialog().show(dialogs, TAG)
            }
        }
    }

    private fun dialog() = fragment.childFragmentManager.findFragmentByTag(TAG) as ConnectHeadsetDialog?

    private fun proceed() {
        dialog()?.dismiss()
        callbacks.onHeadsetConnected()
    }

    private companion object {
        const val TAG = "connectHeadset"
    }
}
