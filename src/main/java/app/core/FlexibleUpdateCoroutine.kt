package app.core

import kotlin.Unit
import kotlinx.coroutines.flow.FlowKt
import androidx.fragment.app.FragmentActivity
import com.lorvotix.interprefy.app.VmMain

/**
 * Reads the update flow, then refreshes once that read returns.
 */
suspend fun flexibleUpdateCoroutine(main: VmMain, activity: FragmentActivity) : Unit {
    val flow = VmMain.getUpdateManager(main).getFlow()
    // The refresh waits until reading the update flow has returned.
    FlowKt.read(flow)
    VmMain.awaitThenRefresh(main, activity)
}
