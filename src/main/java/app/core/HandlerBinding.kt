package app.core

/**
 * The headset warning of a screen: shows the connect-headset dialog while the view model reports
 * no headset, and tells the view model when the user goes on or a headset is plugged in.
 */
class HandlerBinding(private val fragment: BaseFragment, private val callbacks: HeadsetCallbacks) {

    private var shown: ConnectHeadsetDialog? = null

    init {
        val dialogs = fragment.childFragmentManager
        dialogs.setFragmentResultListener("headsetOk", fragment.viewLifecycleOwner) { _, _ -> proceed() }
        dialogs.setFragmentResultListener("headsetCancel", fragment.viewLifecycleOwner) { _, _ ->
            shown = null
            callbacks.onHeadsetWarningDismissed()
        }
        callbacks.headsetState.observe(fragment.viewLifecycleOwner) { state ->
            if (state === HeadsetOk) {
                proceed()
            } else if (shown == null) {
                shown = ConnectHeadsetDialog().also { it.show(dialogs, TAG) }
            }
        }
    }

    private fun proceed() {
        val dialog = shown ?: return
        shown = null
        dialog.dismiss()
        callbacks.onHeadsetConnected()
    }

    private companion object {
        const val TAG = "connectHeadset"
    }
}
