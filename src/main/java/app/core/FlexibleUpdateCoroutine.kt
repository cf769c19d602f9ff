/*
 * Waits until the update manager's result flow emits a downloaded result, then refreshes the
 * fragment through VmMain. If the flow completes without such a result, first throws. The class
 * wraps this call and ignores its scope.
 */
package app.core

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import androidx.fragment.app.FragmentActivity
import com.lorvotix.interprefy.app.VmMain

suspend fun flexibleUpdateCoroutine(main: VmMain, activity: FragmentActivity) : Unit {
    val flow = main.updateManager.observeUpdateResults()
    flow.first { it.isDownloaded }
    main.awaitAndRefreshFragment(activity)
}

class FlexibleUpdateCoroutine(private val main: VmMain, private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flexibleUpdateCoroutine(main, activity)
}
