/*
 * Adapts the Play Core in-app update manager to the app's AppUpdateManager interface. The Play
 * manager is created lazily on first use and then reused by every call. Update events come from a
 * callback flow and the current state from a coroutine-scoped check, and both are built around
 * this helper. toUpdateResult turns update info into an UpdateResult from the available version
 * code, priority and install status. startUpdateFlow and mapActivityResult share request code 10,
 * so an activity result can be matched to the flow that launched it.
 */
package app.core

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InAppUpdateHelper(
    internal val context: Context
) : AppUpdateManager {

    /**
     * Created once, on the first getAppUpdateManager call, by AppUpdateManagerInitializer given
     * this helper.
     */
    private val appUpdateManagerLazy = lazy(AppUpdateManagerInitializer(this))

    internal fun getAppUpdateManager(): com.google.android.play.core.appupdate.AppUpdateManager {
        return appUpdateManagerLazy.value
    }

    override fun observeUpdateResults(): Flow<UpdateEvent> {
        return callbackFlow(UpdateEventsProducer(this))
    }

    override suspend fun fetchUpdateResult(): UpdateResult =
        coroutineScope(CheckForUpdateCoroutine(this))

    internal fun AppUpdateInfo.toUpdateResult(): UpdateResult {
        val versionCode = availableVersionCode()
        val priority = updatePriority()
        val availability = updateAvailability()

        // The version code decides which update types are offered
        val isFlexVer = (versionCode % 5 == 0)
        val isImmVer = (versionCode % 7 == 0)

        // Example: version code 35 sets both flags, 10 sets only the flexible one, and 12 sets
        // neither, which ends here with UnknownUpdateResult.
        if (!isFlexVer && !isImmVer) {
            return UnknownUpdateResult
        }

        // Order matters: immediate is tried before flexible. The final flexible fallback is
        // reached only when the flexible flag is set but FLEXIBLE isn't allowed, and it offers a
        // flexible update if one is available.
        return when {
            // Checked first, so a downloaded update wins over every update-type branch.
            installStatus() == InstallStatus.DOWNLOADED ->
                InstallUpdateResult(AppUpdateType.Immediate)

            // Immediate
            isImmVer && isUpdateTypeAllowed(com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE) -> {
                when {
                    // Priority 3 offers the update before install status or availability are
                    // looked at.
                    priority == 3 -> AvailableUpdateResult(AppUpdateType.Immediate)
                    installStatus() == InstallStatus.DOWNLOADED ->
                        InstallUpdateResult(AppUpdateType.Immediate)

                    availability == UpdateAvailability.UPDATE_AVAILABLE ->
                        AvailableUpdateResult(AppUpdateType.Immediate)

                    else -> UpdateNotAvailableResult
                }
            }

            // Flexible
            isFlexVer && isUpdateTypeAllowed(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE) -> {
                when {
                    priority == 3 -> {
                        AvailableUpdateResult(AppUpdateType.Flexible)
                    }

                    installStatus() == InstallStatus.DOWNLOADED ->
                        InstallUpdateResult(AppUpdateType.Flexible)

                    // Unlike the immediate branch, a miss here yields NoUpdateResult.
                    availability == UpdateAvailability.UPDATE_AVAILABLE ->
                        AvailableUpdateResult(AppUpdateType.Flexible)

                    else -> NoUpdateResult
                }
            }

            // Fallback Flexible
            isFlexVer && availability == UpdateAvailability.UPDATE_AVAILABLE ->
                AvailableUpdateResult(AppUpdateType.Flexible)

            else -> UnknownUpdateResult
        }
    }


    override suspend fun startUpdateFlow(activity: Activity, updateType: AppUpdateType) {
        val updateInfo = getAppUpdateManager().awaitAppUpdateInfo()

        // A downloaded update is completed instead of starting a new flow.
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            getAppUpdateManager().completeAppUpdate()
        } else {
            // Request code 10 is the one mapActivityResult later accepts.
            getAppUpdateManager().startUpdateFlowForResult(
                updateInfo,
                activity,
                updateType.toAppUpdateOptions(),
                10
            )
        }
    }

    override suspend fun completeUpdate() {
        getAppUpdateManager().completeAppUpdate()
    }

    override fun mapActivityResult(requestCode: Int, resultCode: Int): UpdateStatus {
        // Results from any other request code are Unknown, as are result codes other than OK and
        // CANCELED.
        return if (requestCode != 10) {
            UpdateStatus.Unknown
        } else when (resultCode) {
            Activity.RESULT_OK -> UpdateStatus.Success
            Activity.RESULT_CANCELED -> UpdateStatus.Cancelled
            else -> UpdateStatus.Unknown
        }
    }
}
