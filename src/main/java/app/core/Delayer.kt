package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias Delayer = DelayerBase

/**
 * Runs callback once delay ms have passed since the last start (delayedScheduleTask); a new start
 * or cancel drops the pending run.
 */
class DelayerBase(val delay: Long, val callback: () -> Unit) {
    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        cancel()
        job = scope.launch { delayedScheduleTask(this@DelayerBase) }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}

/** The coroutine delay under the name its callers use. */
object CoroutineDelayer {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
