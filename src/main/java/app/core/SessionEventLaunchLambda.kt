package app.core

import app.core.BaseInterpretationService as BaseOpenTokService

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

/*
 * Emits a session event into the service's event flow.
 *
 */
internal class SessionEventLaunchLambda(
    private val source: BaseOpenTokService,
    private val event: AudienceEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The same event captured at construction is emitted on every invocation.
        source.getEventFlow().emit(event)
    }
}
