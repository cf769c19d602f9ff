/*
 * Reports whether background music is enabled in the manager's settings.
 */
package app.core

suspend fun bgMusicIoCoroutine(manager: SessionConnectionManager): Boolean {
    return manager.settings.isBgMusicEnabled
}
