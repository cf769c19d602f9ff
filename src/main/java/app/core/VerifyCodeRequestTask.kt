/*
 * Builds an MFA verify request from the trimmed code and contact, the MFA screen value for that
 * contact, and the session id, then passes it with the request id to verifyCode and returns its
 * result.
 */
package app.core

import com.lorvotix.interprefy.authorization.interaction.vm.VmMFA
import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData

suspend fun VmMFA.verifyCodeRequestTask(
    rawCode: String,
    sessionId: String,
    requestId: String
): ApiResult<EntityMfaVerifyCodeResponse, ApiError> {
    return verifyCode(
        MfaCodeRequestData(
            rawCode.trim(),
            phoneOrEmail.trim(),
            screenParams.mfa.forContact(
                phoneOrEmail
            ),
            sessionId
        ),
        requestId
    )
}
