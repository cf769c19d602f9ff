package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken

private suspend fun checkTokenJob(
    vm: VmEnterToken,
    token: String,
    role: TokenRequest
) {
    // Storage is initialised before the token check runs.
    vm.initStorageOf()
    val ERR_MESSAGES_AND_SESSIONS = vm.checkTokenOf().fetchSession(token, role)
    // Params and error are handled independently, so both, one or neither may fire.
    ERR_MESSAGES_AND_SESSIONS.sessionParams?.let { vm.onTokenInfo(it) }
    ERR_MESSAGES_AND_SESSIONS.err?.let { vm.onErrorRequested(it) }
}
