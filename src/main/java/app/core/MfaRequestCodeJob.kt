/*
 * Requests an MFA code for the given request, token and channel from the use case's authorization
 * repository and returns that outcome unchanged.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityMfaGetCodeResponse

class MfaRequestCodeJob(
    private val useCase: UseCaseMfaRequestCode,
    private val request: MfaRequest,
    private val token: String,
    private val channel: String
) {
    suspend fun execute(): Outcome<EntityMfaGetCodeResponse, MfaError> {
        return UseCaseMfaRequestCode.accessAuthorizationRepo(useCase).requestMfaCode(request, token, channel)
    }
}
