/*
 * Starts a flexible app update flow through the view model's update manager, using the given
 * activity.
 */
package app.core

import android.app.Activity
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

// Запрашивает гибкое обновление приложения
internal suspend fun flexibleUpdateRequestJob(viewModel: VmMain, context: Activity) {
    viewModel.updateManager.startUpdateFlow(context, AppUpdateType.Flexible)
}

/**
 * Wraps the call as a suspend lambda over CoroutineScope; the scope argument is not used.
 */
class FlexibleUpdateRequestJob(private val viewModel: VmMain, private val context: Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flexibleUpdateRequestJob(viewModel, context)
}
