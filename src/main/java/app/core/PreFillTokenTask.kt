/*
 * Looks up a prefilled token on the IO dispatcher. If the result is neither null nor empty, it
 * posts a PrefillTokenEvent to the view model's events; otherwise nothing is posted.
 */
package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class PreFillTokenTask(
    private val token: VmEnterToken,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefilledToken = withContext(Dispatchers.IO) {
            // Only the returned value leaves the IO context; posting happens back in the caller's
            // context.
            PrefillCoroutine(token).invoke(this)
        }
        if (!prefilledToken.isNullOrEmpty()) {
            token.events.postEvent(PrefillTokenEvent(prefilledToken))
        }
    }
}
