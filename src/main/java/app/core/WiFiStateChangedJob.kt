/*
 * Waits 20 seconds, then passes the Wi-Fi state to the callback only if the connection manager
 * reports it started.
 */
package app.core

import kotlin.Unit
import com.lorvotix.interprefy.main.session.BaseConnectionManager
import kotlinx.coroutines.delay

suspend fun wiFiStateChangedJob(
    manager: BaseConnectionManager,
    wifiState: NetworkState,
    onStateChanged: (NetworkState) -> Unit,
) {
    delay(20000L)
    if (manager.started.get()) {
        "onWiFiStateChanged called for status $wifiState"
        onStateChanged(wifiState)
    }
}
