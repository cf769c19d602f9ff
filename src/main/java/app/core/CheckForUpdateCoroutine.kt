/*
 * Asks the Play in-app update manager for update info and maps it to an UpdateResult, with a class
 * that exposes the same check as a suspend function value and ignores its scope.
 */
package app.core

import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import kotlinx.coroutines.CoroutineScope

suspend fun checkForUpdateCoroutine(updater: InAppUpdateHelper): UpdateResult {
    val appUpdateManager = updater.getAppUpdateManager()
    val info = appUpdateManager.requestAppUpdateInfo()

    // Only UPDATE_NOT_AVAILABLE gives NoUpdate; every other state, unknown included, goes through
    // toUpdateResult.
    return when (info.updateAvailability()) {
        UpdateAvailability.UPDATE_NOT_AVAILABLE -> NoUpdate
        else -> with(updater) { info.toUpdateResult() }
    }
}

class CheckForUpdateCoroutine(private val updater: InAppUpdateHelper) : suspend (CoroutineScope) -> UpdateResult {
    override suspend fun invoke(scope: CoroutineScope) = checkForUpdateCoroutine(updater)
}
