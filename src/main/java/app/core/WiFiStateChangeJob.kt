package app.core

import kotlin.Unit
import com.lorvotix.interprefy.main.session.BaseConnectionManager

/**
 * Job that collects Wi-Fi state changes for the connection manager
 */
class WiFiStateChangeJob(
    private val scopeProvider: StateProvider,
    private val connectionManager: BaseConnectionManager,
    private val onStateChanged: (WifiState) -> Unit
) {
    /** Collect and handle Wifi state */
    suspend fun run() {
        // Suspends until the flow completes or the coroutine is cancelled; each run gets its own
        // ValueHolder, so no state carries over between runs.
        val wifiStateFlow = scopeProvider.stateFlow()
        wifiStateFlow.collect(StateCollector(
            // mutable holder passed to the collector
            ValueHolder(),
            connectionManager,
            onStateChanged
        ))
    }
}
