package app.core

import android.content.Context
import android.net.ConnectivityManager
import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Watches one network type (NetworkTypeCallback) and reports its state to a connection manager
 * once it has held for 20 s (wiFiStateChangedJob): a newer state cancels the pending report.
 */
class NetworkMonitor(private val context: Context, private val networkType: NetworkType) : Startable {

    private val states = Channel<NetworkState>(Channel.CONFLATED)

    private val callback = NetworkTypeCallback(context, networkType) { states.trySend(it) }

    override fun start() = callback.start()

    /** Runs until cancelled; then the network is no longer watched. */
    suspend fun observe(manager: BaseConnectionManager, onChanged: (NetworkState) -> Unit) = coroutineScope {
        var pending: Job? = null
        try {
            for (state in states) {
                pending?.cancel()
                // The wait runs on the main thread, where the video SDK reports too.
                pending = launch(Dispatchers.Main) { wiFiStateChangedJob(manager, state, onChanged) }
            }
        } finally {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        }
    }
}
