package app.core

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/** The app's in-app update manager (InAppUpdateHelper, over Google Play's). */
interface AppUpdateManager {
    /** The install states of a flexible update while it downloads. */
    fun observeUpdateResults(): Flow<UpdateEvent>

    suspend fun fetchUpdateResult(): UpdateResult

    suspend fun startUpdateFlow(activity: Activity, updateType: AppUpdateType)

    suspend fun completeUpdate()

    fun mapActivityResult(requestCode: Int, resultCode: Int): UpdateStatus
}
