/*
 * Coroutine function that returns the token loaded from the VmEnterToken storage, or null.
 */
package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.CoroutineScope

class PrefillCoroutine(
    private val token: VmEnterToken
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = token.storage.loadToken()
}
