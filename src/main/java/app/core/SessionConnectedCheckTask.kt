/*
 * Reads whether captions are enabled from the stored flags on the IO dispatcher and returns that
 * Boolean.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthStorage.sessionConnectedCheckTask() = withContext(Dispatchers.IO) {
    MobAndroidFlags.isCaptionsEnabled(mobAndroidFlags)
}
