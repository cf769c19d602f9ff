/*
 * Waits 500 ms and then sets the language select view model's session state to ReadyState; the
 * scope and the continuation argument are not used.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

internal class DelayedSessionEmitter(
    private val session: LanguageSelectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        session.sessionState.value = ReadyState
    }
}
