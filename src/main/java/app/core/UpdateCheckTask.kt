package app.core

import TelraLix.a2
import com.lorvotix.interprefy.app.VmMain

class UpdateCheckTask(
    private val main: VmMain,
    private val callback: a2,
) {
    
    suspend fun perform() {
        // Any Exception from the check or result handling is swallowed; handling is skipped if the
        // check throws.
        try {
            val result = main.updateManager.checkForUpdate()
            main.handleUpdateResult(result, callback)
        } catch (e: Exception) {
            // a failed update check is ignored
        }
    }
}
