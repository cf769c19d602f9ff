package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreFillTokenTask(
    private val token: VmEnterToken,
) {
    suspend fun run() {
        // The prefill lookup runs on IO; only the result returns to the caller's context.
        val prefilledToken = withContext(Dispatchers.IO) {
            EnterTokenPrefillCoroutine(token).run()
        }
        // A null or empty result posts no event.
        if (prefilledToken.isNotNullOrEmpty()) {
            token.events.postEvent(PrefillTokenEvent(prefilledToken))
        }
    }
}
