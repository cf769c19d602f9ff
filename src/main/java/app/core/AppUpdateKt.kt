/*
 * Suspending extensions hand the Play update manager's info and completion tasks to runTask; only
 * the info call returns a result.
 */
package app.core

import com.google.android.play.core.appupdate.AppUpdateInfo

suspend fun com.google.android.play.core.appupdate.AppUpdateManager.awaitAppUpdateInfo(): AppUpdateInfo {
    val task = this.appUpdateInfo

    return runTask(task)
}

suspend fun com.google.android.play.core.appupdate.AppUpdateManager.completeAppUpdate() {
    val task = this.completeUpdate()

    runTask(task)
}
