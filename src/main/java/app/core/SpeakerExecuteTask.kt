/*
 * Sends one view update into the speaker connection manager's view update channel and suspends
 * until it is accepted.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

internal class SpeakerExecuteTask(
    private val manager: SpeakerConnectionManager,
    private val task: ViewUpdate,
    unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        SpeakerConnectionManager.`access$getViewUpdateChannel$p`(manager).send(task)
    }
}
