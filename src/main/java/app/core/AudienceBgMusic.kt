package app.core

/** The audio audience's connection manager, as the background-music coroutines name it. */
typealias BaseAudienceConnectionManager = AudienceConnectionManager

/** The manager's in-session settings (the settings screen's preferences). */
val AudienceConnectionManager.preferences: AudienceSettings get() = settings

fun AudienceSettings.isBgMusicEnabled(): Boolean = isBgMusicEnabled

/** Background music may play: no language stream is heard (the manager's connection status). */
fun AudienceConnectionManager.setBgMusicEnabled(enabled: Boolean) {
    connectionStatus = enabled
}

fun AudienceConnectionManager.isBgMusicEnabled(): Boolean = audioOn

fun AudienceConnectionManager.getOnBgMusicChanged(): ((Boolean) -> Unit)? = onConnectionChanged
