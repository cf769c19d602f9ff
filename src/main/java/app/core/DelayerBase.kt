package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [action] [delayMs] after start; a new start or cancel drops the pending run. */
class DelayerBase(private val delayMs: Long, private val action: () -> Unit) {

    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        cancel()
        job = scope.launch {
            delay(delayMs)
            action()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
