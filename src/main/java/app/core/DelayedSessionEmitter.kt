package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedSessionEmitter(private val session: LanguageSelectViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Waits half a second before marking the session state as ready.
        delay(500L)
        session.sessionState().m(ReadyState)
    }
}
