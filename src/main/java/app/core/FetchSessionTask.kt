/*
 * Suspend function object that checks a token through the authorization repository and pairs a
 * valid result with the token and role.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Checks a token with the backend (GET events/check/anytoken) on the IO dispatcher. */
class FetchSessionTask(
    completion: Continuation<*>?,
    private val holder: AuthStorageHolder,
    private val token: String,
    private val role: UserRole
) : suspend (CoroutineScope) -> DataResult<TokenInfo, MfaError> {

    override suspend fun invoke(scope: CoroutineScope): DataResult<TokenInfo, MfaError> {
        val result = holder.authorizationRepo.checkToken(token)
        // A null value counts as failure: the check's own error is passed on, or UnknownError when
        // it carries none.
        val check = result.value ?: return DataResult(error = result.error ?: UnknownError)
        return DataResult(TokenInfo(token, role, check))
    }
}
