package app.core

import android.content.Context

/** Creates the app's in-app update manager. */
class InAppUpdaterFactory {
    fun create(context: Context): AppUpdateManager = InAppUpdateHelper(context)
}
