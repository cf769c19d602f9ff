/*
 * A suspend function that ignores its scope and returns whether background music is enabled in the
 * connection manager's preferences.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class AudienceBgMusicContinuation(
    private val connectionManager: AudienceConnectionManager
) : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return connectionManager.preferences.isBgMusicEnabled()
    }
}
