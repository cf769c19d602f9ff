/*
 * Reads the background-music flag from the manager's settings on the IO dispatcher and returns it
 * to the caller.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudienceBgMusicTask(
    private val manager: BaseAudienceConnectionManager
) {
    suspend fun run(): Boolean = withContext(Dispatchers.IO) {
        manager.settings.isBgMusicEnabled()
    }
}
