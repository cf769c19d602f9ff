package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionStartTask(
    private val host: BaseVmSession,
    private val sessionRequest: AuthStorage,
) {
    
    suspend operator fun invoke() {
        val ctx = Dispatchers.IO
        // The connection check runs on the IO dispatcher; the state is set afterwards on the
        // caller's context.
        val connected = withContext(ctx) { SessionConnectedCheckTask(sessionRequest)() }
        host.connectionState.m(
            when {
                connected -> Connected
                else -> NotConnected
            }
        )
    }
}
