/*
 * After a 1.5-second delay, runs AudienceBgMusicContinuation on the IO dispatcher; when it returns
 * true, the background music state is set and the listener is told the new value.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext

class BgMusicToggleCoroutine2(
    private val widget: BaseAudienceConnectionManager,
    private val pendingJobs: ConcurrentHashMap<*, *>
) {
    suspend fun toggleBgMusic() {
        CoroutineDelayer.delay(1500L)
        val enabled = withContext(DispatcherHolder.ioDispatcher, AudienceBgMusicContinuation(widget))
        if (enabled) {
            // Music is enabled only while pendingJobs is empty.
            widget.setBgMusicEnabled(pendingJobs.isEmpty())
            widget.getOnBgMusicChanged()?.invoke(widget.isBgMusicEnabled())
        }
    }
}
