package app.core

import android.content.Context
import android.net.ConnectivityManager
import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Watches one network type (NetworkTypeCallback) and reports its state to a connection manager
 * once it has held for 20 s (wiFiStateChangedJob): a newer state cancels the pending report.
 */
class NetworkMonitor(private val context: Context, private val networkType: NetworkType) : Startable, StateProvider {

    private val states = Channel<NetworkState>(Channel.CONFLATED)

    private val callback = NetworkTypeCallback(context, networkType) { states.trySend(it) }

    override fun start() = callback.start()

    override fun stateFlow(): Flow<NetworkState> = states.receiveAsFlow()

    /** Runs until cancelled; then the network is no longer watched. */
    suspend fun observe(manager: BaseConnectionManager, onChanged: (NetworkState) -> Unit) {
        try {
            WiFiStateChangeJob(this, manager, onChanged).run()
        } finally {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        }
    }
}
