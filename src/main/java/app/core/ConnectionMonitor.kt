package app.core

import android.content.Context
import android.net.ConnectivityManager

/** ConnectionController's watch over the device's networks (Wi-Fi or cellular). */
class ConnectionMonitor(private val context: Context, onChanged: (NetworkState) -> Unit) {
    private val callback = NetworkTypeCallback(context, NetworkType.ALL, onChanged)

    fun start() = callback.start()

    fun stop() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
}

/** Keeps the latest network state in the controller and hands it to the controller's callback. */
class ConnectionMonitorListener(private val controller: ConnectionController) : (NetworkState) -> Unit {
    override fun invoke(state: NetworkState) {
        ConnectionController.setInfo(controller, state)
        ConnectionController.getCallback(controller)?.invoke(state)
    }
}
