package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionStartTask(
    private val host: BaseRoomViewModel,
    private val sessionRequest: AuthStorage,
) {
    
    suspend operator fun invoke() {
        val ctx = Dispatchers.IO
        // The connection check runs on the IO dispatcher; the state is posted afterwards.
        val connected = withContext(ctx) { sessionRequest.sessionConnectedCheckTask() }
        host.connectionState.postValue(
            when {
                connected -> Connected
                else -> NotConnected
            }
        )
    }
}
