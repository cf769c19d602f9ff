/*
 * Waits 1.5 seconds and runs the background-music check on the IO dispatcher. Only when that check
 * returns true does it update the music state and notify any listener.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext

class BgMusicToggleCoroutine(
    private val connection: SessionConnectionManager,
    private val subscribers: ConcurrentHashMap<*, *>,
) {
    suspend operator fun invoke() {
        CoroutineDelayer.delay(1500L)

        val result = withContext(DispatcherHolder.ioDispatcher) {
            bgMusicIoCoroutine(connection)
        }
        if (result) {
            // True is passed when no subscribers remain.
            connection.updateBgMusicState(subscribers.isEmpty())
            connection.connectionListener?.invoke(connection.isBgMusicOn)
        }
    }
}
