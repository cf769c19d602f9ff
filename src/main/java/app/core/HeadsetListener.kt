package app.core

import android.content.Context

/** Tells its callbacks the headset state now and on every plug or Bluetooth change. */
class HeadsetListener(private val context: Context) {

    private val receiver = HeadsetStateReceiver()
    private val callbacks = mutableListOf<(HeadsetState) -> Unit>()

    fun addCallback(callback: (HeadsetState) -> Unit) {
        if (callbacks.isEmpty()) {
            receiver.listener = { state -> callbacks.toList().forEach { it(state) } }
            receiver.register(context)
        }
        callbacks += callback
        callback(receiver.currentState(context))
    }
}
