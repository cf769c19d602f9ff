package app.core

import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** Creates Google Play's update manager for the helper's context, on the helper's first use of it. */
class AppUpdateManagerInitializer(
    private val helper: InAppUpdateHelper
) : () -> com.google.android.play.core.appupdate.AppUpdateManager {
    override fun invoke() = AppUpdateManagerFactory.create(helper.context)
}
