/*
 * Tracks whether a wired headset and a Bluetooth headset are connected and reports the combined
 * state to a listener. register subscribes the receiver to headset-plug and Bluetooth connection
 * broadcasts, and each broadcast recomputes state and passes it to listener. For a plug broadcast
 * the wired side comes from the intent's state extra; otherwise both sides are read from
 * AudioManager and the Bluetooth adapter. currentState can also be called directly to read the
 * present state without waiting for a broadcast.
 */
package app.core

import kotlin.Unit
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import app.core.HeadsetState.BtConnected
import app.core.HeadsetState.BtDisconnected
import app.core.HeadsetState.Unknown
import app.core.HeadsetState.WiredAndBtConnected
import app.core.HeadsetState.WiredAndBtDisconnected
import app.core.HeadsetState.WiredConnected
import app.core.HeadsetState.WiredDisconnected

internal class HeadsetStateReceiver : BroadcastReceiver() {

    /**
     * Null on devices without Bluetooth, so the Bluetooth side is then always read as
     * BtDisconnected.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    var listener: ((HeadsetState) -> Unit)? = null

    /**
     * Last combined state, Unknown until the first handled broadcast.
     */
    var state: HeadsetState = Unknown

    private fun stateFromIntent(intent: Intent): HeadsetState {
        // The plug extra is 0 or 1; a missing extra gives -1 and so Unknown.
        return when (intent.getIntExtra("state", -1)) {
            0 -> WiredDisconnected
            1 -> WiredConnected
            else -> Unknown
        }
    }

    fun currentState(context: Context): HeadsetState {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val bt =
            if (bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
                == BluetoothProfile.STATE_CONNECTED
            ) {
                BtConnected
            } else {
                BtDisconnected
            }
        val wia =
            if (am.isWiredHeadsetOn) WiredConnected else WiredDisconnected
        return combineStates(wia, bt)
    }

    /**
     * Mixed cases resolve to the connected side. For example, wired connected with Bluetooth off
     * gives WiredConnected, and Unknown wired with Bluetooth on gives BtConnected. Unknown wired
     * with Bluetooth off gives Unknown.
     */
    private fun combineStates(wia: HeadsetState, bt: HeadsetState) = when {
        wia === WiredDisconnected && bt === BtDisconnected -> WiredAndBtDisconnected
        wia === WiredConnected && bt === BtConnected -> WiredAndBtConnected
        wia === WiredConnected -> wia
        bt === BtConnected -> bt
        else -> Unknown
    }

    fun register(context: Context) {
        // The same receiver is registered twice, and a single unregisterReceiver call removes it
        // for both filters.
        context.registerReceiver(this, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
        context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED))
    }

    fun unregister(context: Context) {
        // runCatching absorbs the exception thrown for a receiver that is not registered, so
        // unregister can be called twice or before register.
        runCatching { context.unregisterReceiver(this) }
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Broadcasts without an action are ignored, and both state and listener are left
        // untouched.
        if (action.isNullOrEmpty()) {
            return
        }
        if (action != AudioManager.ACTION_HEADSET_PLUG) {
            // A Bluetooth broadcast carries no wired extra: both sides are read from the device.
            state = currentState(context)
            listener?.invoke(state)
            return
        }
        // Only the wired side comes from the intent; the Bluetooth side is still read live from
        // the adapter.
        val wia = stateFromIntent(intent)
        val bt =
            if (bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
                == BluetoothProfile.STATE_CONNECTED
            ) {
                BtConnected
            } else {
                BtDisconnected
            }
        state = combineStates(wia, bt)
        listener?.invoke(state)
    }
}
