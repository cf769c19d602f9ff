package app.core

/** The headset as the receiver sees it; HeadsetOk once the user has one or goes on without. */
sealed class HeadsetState {
    object Unknown : HeadsetState()
    object WiredConnected : HeadsetState()
    object WiredDisconnected : HeadsetState()
    object BtConnected : HeadsetState()
    object BtDisconnected : HeadsetState()
    object WiredAndBtConnected : HeadsetState()
    object WiredAndBtDisconnected : HeadsetState()
}

object HeadsetOk : HeadsetState()
