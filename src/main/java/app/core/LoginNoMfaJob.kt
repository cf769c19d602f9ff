package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmEnterToken

class LoginNoMfaJob(
    private val viewModel: VmEnterToken,
    private val login: String,
    private val pwd: String
) {
    suspend fun execute() {
        val response = VmEnterToken.loginNoMfaOf(viewModel).login(login, pwd)
        // Toggles are checked even if login failed, and a toggle error never stops the login
        // result from being handled.
        val togglesResponse = VmEnterToken.checkTogglesOf(viewModel).check()

        val togglesError = togglesResponse.errorOrNull()
        if (togglesError != null) {
            "Can't fetch toggles because of: $togglesError"
        }

        // A successful login continues with the decoded key, and a login error goes to
        // onErrorRequested.
        if (response.valueOrNull() != null) {
            VmEnterToken.loginWithDecodedKeyOf(viewModel)
        }

        val err = response.errorOrNull()
        if (err != null) VmEnterToken.onErrorRequested(viewModel, err)
    }
}
