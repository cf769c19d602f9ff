package app.core

import androidx.fragment.app.FragmentActivity
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

/** Starts Google Play's update flow of [type] over the activity. */
class ImmediateFlowCoroutine(
    private val main: VmMain,
    private val activity: FragmentActivity,
    private val type: AppUpdateType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        main.updateManager.startUpdateFlow(activity, type)
    }
}
