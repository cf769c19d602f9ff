package app.core

/** What the connect-headset dialog reports back to the view model. */
interface HeadsetCallbacks {
    val headsetState: SingleLiveEvent<HeadsetState>

    fun onHeadsetConnected()

    fun onHeadsetWarningDismissed()
}
