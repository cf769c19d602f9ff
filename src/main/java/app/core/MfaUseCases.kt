package app.core

import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData

/** The name VmMFA gives the room loading use case. */
typealias UseCaseGetRoom = GetRoomUseCase

/** Logs in with a verified passcode (LoginMfaCoroutine) and keeps the session token. */
class UseCaseLoginMfa(val authorizationRepo: MfaCodeService, val sessionStorage: AuthStorage)

/** Checks a passcode against its request (POST mfa/check). */
class VerifyCodeUseCase(private val service: MfaCodeService) {
    suspend operator fun invoke(data: MfaCodeRequestData, token: String): DataResult<EntityMfaVerifyCodeResponse, MfaError> =
        service.verifyMfaCode(data, token)
}
