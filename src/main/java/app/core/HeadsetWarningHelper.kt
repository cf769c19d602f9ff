package app.core

/** Sets HeadsetOk (on the main thread, where the receiver reports) while a headset is connected, otherwise the state, which the screen warns about. */
class HeadsetWarningHelper(
    private val listener: HeadsetListener,
    private val state: SingleLiveEvent<HeadsetState>
) : (HeadsetState) -> Unit {

    override fun invoke(headset: HeadsetState) {
        val connected = headset === HeadsetState.WiredConnected || headset === HeadsetState.BtConnected ||
            headset === HeadsetState.WiredAndBtConnected
        if (connected) state.value = HeadsetOk else if (state.value !== HeadsetOk) state.value = headset
    }
}
