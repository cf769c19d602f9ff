package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Checks the token with the backend, then hands the answer or the error to the view model. */
class CheckTokenJob(
    private val vm: VmEnterToken,
    private val token: String,
    private val role: TokenRequest,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkTokenJob(vm, token, role)
}

private suspend fun checkTokenJob(
    vm: VmEnterToken,
    token: String,
    role: TokenRequest
) {
    // Storage is initialised before the token check runs.
    vm.ensureDeviceId()
    val ERR_MESSAGES_AND_SESSIONS = vm.checkToken.fetchSession(token, role)
    // Params and error are handled independently, so both, one or neither may fire.
    ERR_MESSAGES_AND_SESSIONS.value?.let { vm.handleTokenInfo(it) }
    ERR_MESSAGES_AND_SESSIONS.error?.let { vm.handleError(it) }
}
