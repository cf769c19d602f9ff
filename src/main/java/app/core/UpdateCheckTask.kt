/*
 * Fetches the update result and passes it, with the activity, to VmMain. Any Exception during the
 * fetch or the handling is dropped, so a failed check changes nothing.
 */
package app.core

import androidx.fragment.app.FragmentActivity as a2
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.CoroutineScope

class UpdateCheckTask(
    private val main: VmMain,
    private val callback: a2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = perform()

    suspend fun perform() {
        try {
            val result = main.updateManager.fetchUpdateResult()
            main.onUpdateTypeReceived(result, callback)
        } catch (e: Exception) {
            // a failed update check is ignored
        }
    }
}
