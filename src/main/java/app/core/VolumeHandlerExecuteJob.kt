/*
 * Suspending block that sends a volume state into the auto volume handler's event flow; invoke
 * ignores its scope and calls execute.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class VolumeHandlerExecuteJob(private val handler: AutoVolumeHandler, private val volumeState: VolumeState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() = AutoVolumeHandler.getEventFlow(handler).send(volumeState)
}
