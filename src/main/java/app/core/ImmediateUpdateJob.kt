/*
 * Starts the immediate update flow through the view model's update manager for the activity, then
 * finishes the activity. Invoking it as a scope lambda just calls run and ignores the scope.
 */
package app.core

import android.app.Activity
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

/** Job that start immediate update flow */
class ImmediateUpdateJob(
    private val viewModel: VmMain,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /** Start immediate update */
    suspend fun run() {
        viewModel.updateManager.startUpdateFlow(activity, UpdateType.Immediate)
        activity.finish()
    }
}
