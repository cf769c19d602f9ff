package app.core

import com.google.android.play.core.appupdate.AppUpdateOptions

/** The two in-app update flows of Google Play: a full-screen one, or a download in the background. */
enum class AppUpdateType { Immediate, Flexible }

typealias UpdateFlowType = AppUpdateType

typealias UpdateType = AppUpdateType

fun AppUpdateType.toAppUpdateOptions(): AppUpdateOptions = AppUpdateOptions.defaultOptions(
    if (this == AppUpdateType.Immediate) {
        com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
    } else {
        com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
    }
)
