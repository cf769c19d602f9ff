/*
 * Performs a multi-factor login through the use case's repository and stores the returned token
 * and refresh token in session storage. It returns the response's value and error together as an
 * Outcome.
 */
package app.core

import com.lorvotix.interprefy.authorization.rest.EntityLoginInfo
import com.lorvotix.interprefy.authorization.rest.MfaCodeRequestData
import kotlinx.coroutines.CoroutineScope

/**
 * Also implements a suspending function of CoroutineScope, so it can be launched directly as a
 * coroutine block.
 */
internal class LoginMfaCoroutine(
    private val username: String,
    private val password: String,
    private val deviceInfo: MfaRequest,
    private val sessionId: String,
    private val useCase: UseCaseLoginMfa,
    private val code: String,
    private val mfaGrantToken: String?,
) : suspend (CoroutineScope) -> Outcome<EntityLoginInfo, MfaError> {
    /** SessionAuthorizer's form: its continuation comes first. */
    constructor(unused: Any?, username: String, password: String, deviceInfo: MfaRequest, sessionId: String, useCase: UseCaseLoginMfa, code: String, mfaGrantToken: String?) :
        this(username, password, deviceInfo, sessionId, useCase, code, mfaGrantToken)

    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke(): Outcome<EntityLoginInfo, MfaError> {
        // The username is sent both inside the request data and as a separate argument.
        val response = useCase.authorizationRepo.loginWithMfa(
            MfaCodeRequestData(username, password, deviceInfo, sessionId),
            code,
            username,
            mfaGrantToken,
        )
        // Storage changes only when the response carries a value, so on an error any tokens
        // already stored stay as they were.
        response.value?.let {
            useCase.sessionStorage.authToken = it.token
            useCase.sessionStorage.setRefreshToken(it.refreshToken)
        }
        return Outcome(response.value, response.error)
    }
}
