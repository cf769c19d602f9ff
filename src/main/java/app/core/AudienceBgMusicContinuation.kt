package app.core

class AudienceBgMusicContinuation(
    private val connectionManager: AudienceConnectionManager
) {
    suspend operator fun invoke(): Boolean {
        // The result is the manager's stored background music preference.
        return connectionManager.preferences.isBgMusicEnabled()
    }
}
