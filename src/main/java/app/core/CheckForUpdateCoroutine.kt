package app.core

import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo

suspend fun checkForUpdateCoroutine(updater: GPlayUpdaterImpl): UpdateResult {
    val appUpdateManager = updater.appUpdateManager
    val info = appUpdateManager.requestAppUpdateInfo()

    // Only "not available" short-circuits. Every other state, including unknown, goes to
    // handleUpdateInfo.
    return when (info.updateAvailability()) {
        UpdateAvailability.UPDATE_NOT_AVAILABLE -> NoUpdate
        else -> updater.handleUpdateInfo(info)
    }
}
