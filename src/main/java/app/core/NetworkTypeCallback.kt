/*
 * Watches connectivity for one network type and reports its state through onChanged. start builds
 * a NetworkRequest with the Wi-Fi transport, the cellular transport or both, registers this object
 * as the callback, and then reports UNKNOWN. After that, the system callbacks report AVAILABLE
 * through onAvailable and UNAVAILABLE through onLost or onUnavailable. No state is reported before
 * start runs.
 */
package app.core

import kotlin.Unit
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Simple class that observes single network type state
 */
@SuppressLint("MissingPermission", "NewApi")
@Suppress("DEPRECATION")
internal class NetworkTypeCallback(
    context: Context,
    private val networkType: NetworkType,
    private val onChanged: (NetworkState) -> Unit
) : ConnectivityManager.NetworkCallback(),
    Startable {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onAvailable(network: Network) {
        onChanged(NetworkState.AVAILABLE)
    }

    /**
     * Each lost network reports UNAVAILABLE even if another matching network is still connected,
     * because no set of live networks is kept.
     */
    override fun onLost(network: Network) {
        onChanged(NetworkState.UNAVAILABLE)
    }

    override fun onUnavailable() {
        onChanged(NetworkState.UNAVAILABLE)
    }

    override fun start() {
        val builder = NetworkRequest.Builder()
        when (networkType) {
            NetworkType.WIFI -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            NetworkType.CELLULAR -> builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            NetworkType.ALL -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        val request = builder.build()
        connectivityManager.registerNetworkCallback(request, this)
        onChanged(NetworkState.UNKNOWN)
    }
}
