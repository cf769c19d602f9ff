package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData
import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse
import kotlinx.coroutines.CoroutineScope

/** The method of a contact: where the event takes both, an email address (with @), else a phone number. */
fun MfaRequest.forContact(contact: String) =
    if (this != MfaRequest.BOTH) this else if ('@' in contact) MfaRequest.EMAIL else MfaRequest.PHONE

/** Requests a passcode for the typed email or phone (POST mfa). */
class SubmitPhoneCoroutine(private val vm: VmMFA, private val emailOrPhone: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = vm.screenParams
        vm.events.value = DialogState
        @Suppress("UNCHECKED_CAST")
        val result = vm.requestCode.requestMfaCode(params.mfa.forContact(emailOrPhone), params.eventId, emailOrPhone)
            as DataResult<EntityMfaGetCodeResponse, MfaError>
        result.value?.let { vm.onCodeRequestSucceeded(it) }
        result.error?.let { vm.onRequestFailed(it) }
    }
}

/** Logs in with the passcode (LoginMfaCoroutine), fetches the feature toggles as the login without MFA does, then loads the room (MfaRoomLoader). */
class VerifyWithCodeCoroutine(
    private val viewModel: VmMFA,
    private val requestId: String,
    private val token: String,
    private val passcode: String,
    private val spokenName: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.value = CheckingState
        // LoginMfaCoroutine sends its username as the data's code and as the passcode, its code as the token.
        val result = LoginMfaCoroutine(
            passcode, viewModel.phoneOrEmail.trim(), viewModel.screenParams.mfa.forContact(viewModel.phoneOrEmail), requestId,
            viewModel.loginMfa, token, spokenName
        )()
        result.error?.let { viewModel.onVerificationResult(it) }
        if (result.value != null) {
            viewModel.checkToggles.check()
            MfaRoomLoader(viewModel)(scope)
        }
    }
}

/** Checks the passcode alone (POST mfa/check); a refused one reports the incorrect passcode. */
class VerifyCodeCoroutine(
    private val vm: VmMFA,
    private val code: String,
    private val requestId: String,
    private val token: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = vm.verifyCode(MfaCodeRequestData(code.trim(), vm.phoneOrEmail.trim(), vm.screenParams.mfa.forContact(vm.phoneOrEmail), requestId), token)
        val error = result.error ?: if (result.value?.successful == true) null else IncorrectPasscodeError
        if (error == null) vm.onPassCodeSubmitted(code) else vm.onVerificationResult(error)
    }
}
