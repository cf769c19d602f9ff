/*
 * Verifies an MFA code by delegating to the use case's mfaCodeService, returning its Outcome of
 * response or MfaError.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityMfaVerifyCodeResponse
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData

public suspend inline fun UseCaseMfaVerifyCode.verifyMfaCode(
    requestData: MfaCodeRequestData,
    code: String
): Outcome<EntityMfaVerifyCodeResponse, MfaError> = mfaCodeService.verifyMfaCode(requestData, code)
