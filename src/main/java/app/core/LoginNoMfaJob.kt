/*
 * Suspending block that logs in without MFA through the view model, then fetches toggles, and
 * passes the login result on: key-based login on success, error handling on failure.
 */
package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class LoginNoMfaJob(
    private val viewModel: VmEnterToken,
    private val login: String,
    private val pwd: String?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.loginNoMfa.login(login, pwd)
        // Toggles are checked after the login call whatever its outcome, and a toggles error does
        // not stop the login result from being handled.
        val togglesResponse = viewModel.checkToggles.check()

        val togglesError = togglesResponse.errorOrNull()
        if (togglesError != null) {
            "Can't fetch toggles because of: $togglesError"
        }

        if (response.valueOrNull() != null) {
            viewModel.loginWithDecodedKey()
        }

        val err = response.errorOrNull()
        if (err != null) viewModel.handleError(err)
    }
}
