package app.core

import android.app.Activity
import com.lorvotix.interprefy.app.VmMain

// Запрашивает гибкое обновление приложения
internal suspend fun flexibleUpdateRequestJob(viewModel: VmMain, context: Activity) {
    // Always requests the Flexible update type for this Activity.
    viewModel.updateManager.requestUpdate(context, AppUpdateType.Flexible)
}
