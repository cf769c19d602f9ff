package app.core

import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData

/** The names MfaRequestCodeJob and VerifyMfaCodeCoroutine give the passcode request and check. */
typealias UseCaseMfaRequestCode = MfaCodeRequester
typealias UseCaseMfaVerifyCode = VerifyCodeUseCase

/** The name VmMFA gives the room loading use case. */
typealias UseCaseGetRoom = GetRoomUseCase

/** Logs in with a verified passcode (LoginMfaCoroutine) and keeps the session token. */
typealias UseCaseLoginMfa = SessionAuthorizer

/** Checks a passcode against its request (POST mfa/check). */
class VerifyCodeUseCase(val mfaCodeService: MfaCodeService) {
    suspend operator fun invoke(data: MfaCodeRequestData, token: String): DataResult<EntityMfaVerifyCodeResponse, MfaError> =
        verifyMfaCode(data, token)
}
